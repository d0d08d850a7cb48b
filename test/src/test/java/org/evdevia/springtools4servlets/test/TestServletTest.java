/*
 * Runs TestServlet end to end: a loopback HttpServer serves a small feed, a temporary properties
 * file enables RDF and points testrdf_url at it, and a mock servlet context loads the webapp. The
 * rendered page must list the checked configuration and show the feed with its text escaped.
 */
package org.evdevia.springtools4servlets.test;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import com.sun.net.httpserver.HttpServer;

public class TestServletTest {
	@Test
	public void pageShowsConfigurationAndEscapedFeed() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/feed.rdf", exchange -> {
			// Item titles and links carry markup and a javascript: link, so the page's escaping
			// and link handling can be checked.
			byte[] bytes = ("<rdf:RDF><channel><title>Local &amp; feed</title><link>http://127.0.0.1/</link>"
					+ "<description>On loopback</description></channel>"
					+ "<item><title>First <b></title><link>http://127.0.0.1/1</link></item>"
					+ "<item><title>Second</title><link>http://127.0.0.1/2</link></item>"
					+ "<item><title>Script</title><link>javascript:alert(1)</link></item></rdf:RDF>").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		File file = File.createTempFile("springtools4servlets", ".properties");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write("rdf_enabled=Yes\ntestrdf_url=http://127.0.0.1:" + server.getAddress().getPort() + "/feed.rdf\n");
		writer.close();
		// The servlet's configuration is expected to be read from the file named by this system
		// property; the finally block clears it so later tests don't see it.
		System.setProperty("springtools4servlets.config", file.getPath());
		try {
			// The base path makes /WEB-INF/applicationContext.xml, which ConfigurationHelper
			// loads, resolve from the webapp sources.
			MockServletContext servletContext = new MockServletContext("file:src/main/webapp");
			TestServlet servlet = new TestServlet();
			servlet.init(new MockServletConfig(servletContext));
			MockHttpServletResponse resp = new MockHttpServletResponse();
			servlet.service(new MockHttpServletRequest(servletContext, "POST", "/test"), resp);
			String page = resp.getContentAsString();

			assertTrue(page, page.contains("<tt>checkedBy</tt> = <tt>org.evdevia.springtools4servlets.test.spring.ConfigurationCheckerImpl</tt>"));
			assertTrue(page, page.contains("<tt>extendedBy</tt> = <tt>org.evdevia.springtools4servlets.test.spring.AppConfiguration</tt>"));
			assertTrue(page, page.contains("<tt>startupDate</tt> = <tt>"));
			// The title already holds &amp;, so escaping it again gives &amp;amp;.
			assertTrue(page, page.contains("<b><a href=\"http://127.0.0.1/\">Local &amp;amp; feed</a></b>"));
			assertTrue(page, page.contains("<small>On loopback</small>"));
			assertTrue(page, page.contains("<li><a href=\"http://127.0.0.1/1\">First &lt;b&gt;</a>"));
			assertTrue(page, page.contains("<li><a href=\"http://127.0.0.1/2\">Second</a>"));
			// The javascript: link is expected to be rendered as an empty href.
			assertTrue(page, page.contains("<li><a href=\"\">Script</a>"));
		} finally {
			System.clearProperty("springtools4servlets.config");
			server.stop(0);
		}
	}
}
