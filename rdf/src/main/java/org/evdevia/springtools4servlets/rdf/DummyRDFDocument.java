/*
 * Builds a placeholder feed from an error message and description, with an empty link, no items
 * and a fresh timestamp; RDFCache keeps it until a fetch succeeds.
 */
package org.evdevia.springtools4servlets.rdf;

import java.util.Vector;

import org.evdevia.util.datetime.UtcTimestamp;

public class DummyRDFDocument extends RDFDocument {
	public DummyRDFDocument(String message, String description) {
		this.rdfChannel = new RDFChannel();
		this.rdfChannel.setTitle(message);
		this.rdfChannel.setDescription(description);

		this.rdfChannel.setLink("");
		this.rdfItems = new Vector<RDFItem>();

		this.timestamp = new UtcTimestamp(System.currentTimeMillis());
	}
}
