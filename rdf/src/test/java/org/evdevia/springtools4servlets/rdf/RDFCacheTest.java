/*
 * Tests RDFCache against a loopback HttpServer that serves RDFParserTest.FEED and counts requests,
 * so caching can be checked. Each test gets a fresh server and cache from startServer, and can
 * change status or body before asking the cache.
 */
package org.evdevia.springtools4servlets.rdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class RDFCacheTest {
	protected HttpServer server;
	/**
	 * Volatile because the handler runs on the server's threads while the test thread reads and
	 * writes these fields.
	 */
	protected volatile int requests = 0;
	protected volatile int status = 200;
	protected volatile String body = RDFParserTest.FEED;
	protected RDFCache cache = new RDFCache();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the link.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/feed.rdf", exchange -> {
			requests++;
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		cache.setRdfLink("http://127.0.0.1:" + server.getAddress().getPort() + "/feed.rdf");
		cache.setRdfParser(new RDFParser());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void fetchesOnceWithinMaxAge() {
		RDFDocument doc = cache.getRdfDocument();
		assertEquals("News &amp; more", doc.getRdfChannel().getTitle());
		assertEquals(3, doc.getRdfItems().size());
		// The second call must return the same object without a new request, so requests stays at
		// 1.
		assertSame(doc, cache.getRdfDocument());
		assertEquals(1, requests);
	}

	@Test
	public void failedRefreshKeepsRealDocument() {
		RDFDocument doc = cache.getRdfDocument();
		status = 500;
		// A 500 reply makes the refresh fail, yet the document fetched before is still served.
		assertFalse(cache.retrieveRdf());
		assertSame(doc, cache.getRdfDocument());
	}

	@Test
	public void failureWithNothingCachedServesDummy() {
		// The body arrives with status 200 but is not a feed, so retrieval succeeds and parsing
		// does not, as the expected description prefix spells out.
		body = "<html><title>no feed</title></html>";
		RDFDocument doc = cache.getRdfDocument();
		assertEquals(DummyRDFDocument.class, doc.getClass());
		assertTrue(doc.getRdfItems().isEmpty());
		assertEquals("", doc.getRdfChannel().getLink());
		assertTrue(doc.getRdfChannel().getDescription(),
				doc.getRdfChannel().getDescription().startsWith("Problem getting RDF. retrieved=true, parsed=false"));
	}

	@Test(timeout = 10000)
	public void silentServerTimesOut() throws Exception {
		// Accepted by the backlog, never answered.
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		try {
			// Set directly from the same package; 300 ms must end the wait well before the
			// 10-second test timeout.
			cache.timeoutMillis = 300;
			cache.setRdfLink("http://127.0.0.1:" + silent.getLocalPort() + "/feed.rdf");
			assertFalse(cache.retrieveRdf());
			assertEquals(DummyRDFDocument.class, cache.getRdfDocument().getClass());
		} finally {
			silent.close();
		}
	}
}
