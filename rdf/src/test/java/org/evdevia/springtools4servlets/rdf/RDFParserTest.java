/*
 * Tests RDFParser.parse on a fixed RDF feed, the text produced by describe, and the null result
 * for documents without a usable channel; FEED is also served by RDFCacheTest.
 */
package org.evdevia.springtools4servlets.rdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RDFParserTest {
	public static final String FEED = "<?xml version=\"1.0\"?>\n"
			+ "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns=\"http://purl.org/rss/1.0/\">\n"
			+ "<channel rdf:about=\"http://127.0.0.1/\"><title>News &amp; more</title>"
			+ "<link>http://127.0.0.1/</link><description>Latest <b>news</b></description></channel>\n"
			+ "<item rdf:about=\"a\"><title>One</title><link>http://127.0.0.1/1</link></item>\n"
			+ "<item rdf:about=\"b\"><link>http://127.0.0.1/untitled</link></item>\n"
			+ "<item rdf:about=\"c\"><title>Two</title><link>http://127.0.0.1/2</link></item>\n"
			+ "<item rdf:about=\"d\"><title>Three</title><link>http://127.0.0.1/3</link></item>\n"
			+ "</rdf:RDF>\n";

	@Test
	public void parsesChannelAndItemsAndDescribesThem() {
		RDFDocument doc = new RDFParser().parse(FEED, 3);
		// Entities such as &amp; are kept as written, and markup inside the description stays as
		// raw text.
		assertEquals("News &amp; more", doc.getRdfChannel().getTitle());
		assertEquals("http://127.0.0.1/", doc.getRdfChannel().getLink());
		assertEquals("Latest <b>news</b>", doc.getRdfChannel().getDescription());
		// Three item elements are read; the untitled one is skipped, so "Three" is cut.
		assertEquals(2, doc.getRdfItems().size());
		assertEquals("One", doc.getRdfItems().get(0).getTitle());
		assertEquals("http://127.0.0.1/2", doc.getRdfItems().get(1).getLink());

		// A null link is set so that describe can be seen printing NULL for it.
		doc.getRdfChannel().setLink(null);
		String text = doc.describe();
		// Channel lines are indented four spaces with labels padded to twelve columns; item lines
		// are indented six with labels padded to six.
		assertTrue(text, text.contains("    Title       =News &amp; more\n    Link        =NULL\n"));
		assertTrue(text, text.contains("    RDFItem\n      Title =Two\n      Link  =http://127.0.0.1/2\n"));

		// No channel at all gives null, as does a channel holding only a link.
		assertNull(new RDFParser().parse("<rdf:RDF><item><title>x</title></item></rdf:RDF>", 5));
		assertNull(new RDFParser().parse("<rdf:RDF><channel><link>x</link></channel></rdf:RDF>", 5));
	}
}
