package org.evdevia.springtools4servlets.rdf;

import java.util.Vector;

import org.evdevia.util.datetime.UtcTimestamp;

/**
 * Placeholder document used by RDFCache when no feed could be fetched or parsed; it always has an
 * empty item list and an empty link.
 */
public class DummyRDFDocument extends RDFDocument {
	public DummyRDFDocument(String message, String description) {
		this.rdfChannel = new RDFChannel();
		this.rdfChannel.setTitle(message);
		this.rdfChannel.setDescription(description);

		this.rdfChannel.setLink("");
		// Overwrites the description set above, so the passed description never survives; the
		// channel shows "Dummy RDF Document. " plus the message.
		this.rdfChannel.setDescription("Dummy RDF Document. " + message);
		this.rdfItems = new Vector<RDFItem>();

		this.timestamp = new UtcTimestamp(System.currentTimeMillis());
	}
}
