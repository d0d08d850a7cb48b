package org.evdevia.springtools4servlets.rdf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RDFCache {
	protected static Log logger = LogFactory.getLog(RDFCache.class);

	protected String rdfLink;
	protected int maxAgeMinutes = 15;
	protected RDFDocument rdfDocument = null;
	protected RDFParser rdfParser;
	protected int maxItems = 5;
	protected int timeoutMillis = 10000;

	/**
	 * Fetches and parses the feed; returns true only when a parsed document replaced the cache,
	 * otherwise the old real document is kept or a dummy is installed.
	 */
	public synchronized boolean retrieveRdf() {
		RDFDocument newDocument = null;
		boolean retrieved = false;
		boolean parsed = false;
		String errorMessage = "";
		HttpURLConnection rdfUrlConn = null;

		try {
			URL rdfUrl = new URL(rdfLink);
			rdfUrlConn = (HttpURLConnection) rdfUrl.openConnection();
			// A feed server that never answers must not hold the cache lock for ever.
			rdfUrlConn.setConnectTimeout(timeoutMillis);
			rdfUrlConn.setReadTimeout(timeoutMillis);
			InputStream rdfInputStream = rdfUrlConn.getInputStream();
			ByteArrayOutputStream contentBaos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// Reads until read returns -1; a zero return also ends the loop.
			int rc = rdfInputStream.read(buffer, 0, buffer.length);
			while (rc > 0) {
				contentBaos.write(buffer, 0, rc);
				rc = rdfInputStream.read(buffer, 0, buffer.length);
			}

			// The body is always decoded as UTF-8, whatever charset the server declares.
			String content = new String(contentBaos.toByteArray(), "UTF-8");
			retrieved = true;
			newDocument = rdfParser.parse(content, maxItems);
			// Null here means the parser found no channel or no channel title.
			parsed = newDocument != null;
		} catch (MalformedURLException e) {
			errorMessage = e.getMessage();
		} catch (IOException e) {
			errorMessage = e.getMessage();
		} finally {
			if (rdfUrlConn != null)
				rdfUrlConn.disconnect();
		}

		if (newDocument == null) {
			// An existing real document wins over a fresh dummy, so a failed refresh keeps serving
			// stale content; an existing dummy is replaced by a new one.
			if (rdfDocument != null && rdfDocument.getClass() != DummyRDFDocument.class)
				// Do nothing - we have a valid cache but do not
				// have the requested actual.
				return false;

			// Generate Dummy-RDF
			String description = "Problem getting RDF. ";
			description += "retrieved=" + retrieved + ", parsed=" + parsed
					+ ", errorMessage=" + errorMessage;
			// The dummy gets a new timestamp, so after a failure the next fetch waits another
			// maxAgeMinutes.
			newDocument = new DummyRDFDocument(errorMessage, description);
			rdfDocument = newDocument;
			return false;
		}
		rdfDocument = newDocument;
		return true;
	}

	/** Get the maximum age in minutes of cached RDF content. */
	public int getMaxAgeMinutes() {
		return maxAgeMinutes;
	}

	/** Set the maximum age in minutes of cached RDF content. */
	public void setMaxAgeMinutes(int maxAgeMinutes) {
		this.maxAgeMinutes = maxAgeMinutes;
	}

	/** Retrieve the cached document, refreshing it when missing or too old. */
	public synchronized RDFDocument getRdfDocument() {
		// Age limit in milliseconds, e.g. the default 15 minutes gives 60000 * 15 = 900000.
		if (rdfDocument == null || System.currentTimeMillis() - rdfDocument.getTimestamp().getUtcMillis() > 60000L
				* maxAgeMinutes) {
			// The return value is ignored; on failure the cache then holds a dummy or the previous
			// document, so this never returns null once a retrieval has run.
			retrieveRdf();
		}
		return rdfDocument;
	}

	/** Fill the RDF cache. */
	public synchronized void setRdfDocument(RDFDocument rdfDocument) {
		this.rdfDocument = rdfDocument;
	}

	/** Get the source of the RDF content. */
	public String getRdfLink() {
		return rdfLink;
	}

	/** Set the source of the RDF content. */
	public void setRdfLink(String rdfLink) {
		this.rdfLink = rdfLink;
	}

	/** Get the RDF parser used. */
	public RDFParser getRdfParser() {
		return rdfParser;
	}

	/** Set a RDF parser to transform the XML string to a RDF document. */
	public void setRdfParser(RDFParser rdfParser) {
		this.rdfParser = rdfParser;
	}

	/** Get the maximum number of items to parse. */
	public int getMaxItems() {
		return maxItems;
	}

	/** Set the maximum number of items to parse. */
	public void setMaxItems(int maxItems) {
		this.maxItems = maxItems;
	}
}
