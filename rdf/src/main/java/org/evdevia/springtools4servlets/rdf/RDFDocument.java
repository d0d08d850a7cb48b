/*
 * Holds one parsed feed: a channel with title, link and description, the list of items, and the
 * creation time. Both constructors stamp the current time, which RDFCache reads to decide when the
 * cached document has expired. describe() renders the contents as indented text for diagnostics.
 */
package org.evdevia.springtools4servlets.rdf;

import java.util.Vector;

import org.evdevia.util.datetime.UtcTimestamp;

public class RDFDocument {
	protected RDFChannel rdfChannel;
	protected Vector<RDFItem> rdfItems;
	/**
	 * Set to the current time at construction; RDFCache refetches once the current time minus this
	 * exceeds maxAgeMinutes times 60000 ms, so replacing it through setTimestamp moves that
	 * expiry.
	 */
	protected UtcTimestamp timestamp;

	/** Create a new RDF Document. */
	public RDFDocument(RDFChannel rdfChannel, Vector<RDFItem> rdfItems) {
		this.rdfChannel = rdfChannel;
		this.rdfItems = rdfItems;
		this.timestamp = new UtcTimestamp(System.currentTimeMillis());
	}

	/** Create an empty document. */
	public RDFDocument() {
		this.rdfChannel = null;
		this.rdfItems = null;
		this.timestamp = new UtcTimestamp(System.currentTimeMillis());
	}

	/** Get the RDF channel to display. */
	public synchronized RDFChannel getRdfChannel() {
		return rdfChannel;
	}

	/** Set the RDF channel. */
	public void setRdfChannel(RDFChannel rdfChannel) {
		this.rdfChannel = rdfChannel;
	}

	/** Get the RDF items. */
	public synchronized Vector<RDFItem> getRdfItems() {
		return rdfItems;
	}

	/** Set the RDF items. */
	public void setRdfItems(Vector<RDFItem> rdfItems) {
		this.rdfItems = rdfItems;
	}

	/** Get the timestamp of retrieval. */
	public UtcTimestamp getTimestamp() {
		return timestamp;
	}

	/** Set the timestamp of creation of this document. */
	public void setTimestamp(UtcTimestamp timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Builds an indented multi-line dump; a null channel, item list, item or field is written as
	 * NULL, and items show only their title and link.
	 */
	public String describe() {
		StringBuffer sb = new StringBuffer();
		sb.append("RDFDocument\n");
		sb.append("  RDFChannel\n");
		if (rdfChannel == null) {
			sb.append("    NULL\n");
		} else {
			sb.append("    Title       =" + (rdfChannel.getTitle() == null ? "NULL" : rdfChannel.getTitle()) + "\n");
			sb.append("    Link        =" + (rdfChannel.getLink() == null ? "NULL" : rdfChannel.getLink()) + "\n");
			sb.append("    Description =" + (rdfChannel.getDescription() == null ? "NULL" : rdfChannel.getDescription()) + "\n");
		}
		sb.append("  RDFItems\n");
		if (rdfItems == null) {
			sb.append("    NULL\n");
		} else {
			for (RDFItem rdfItem : rdfItems) {
				sb.append("    RDFItem\n");
				if (rdfItem == null)
					sb.append("      NULL\n");
				else {
					sb.append("      Title =" + (rdfItem.getTitle() == null ? "NULL" : rdfItem.getTitle()) + "\n");
					sb.append("      Link  =" + (rdfItem.getLink() == null ? "NULL" : rdfItem.getLink()) + "\n");
				}
			}
		}
		return sb.toString();
	}
}
