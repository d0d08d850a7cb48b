/*
 * Checks when AppConfiguration reports RDF as enabled, given the values of rdf_enabled and
 * testrdf_url.
 */
package org.evdevia.springtools4servlets.test.spring;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

public class AppConfigurationTest {
	protected boolean rdfEnabled(String rdfEnabled, String testRdfUrl) {
		Properties config = new Properties();
		// A null argument leaves the key out, so the null cases test a missing property.
		if (rdfEnabled != null)
			config.setProperty("rdf_enabled", rdfEnabled);
		if (testRdfUrl != null)
			config.setProperty("testrdf_url", testRdfUrl);
		AppConfiguration appConfiguration = new AppConfiguration();
		appConfiguration.setProperties(config, "springtools4servlets", "test");
		return appConfiguration.isRdfEnabled();
	}

	@Test
	public void rdfEnabledNeedsTrueOrYesAndAUrl() {
		// Enabling needs rdf_enabled of true or yes in any letter case plus a URL that is neither
		// empty, missing nor Null; on is refused.
		assertTrue(rdfEnabled("TRUE", "http://127.0.0.1/feed.rdf"));
		assertTrue(rdfEnabled("yEs", "http://127.0.0.1/feed.rdf"));
		assertFalse(rdfEnabled("on", "http://127.0.0.1/feed.rdf"));
		assertFalse(rdfEnabled(null, "http://127.0.0.1/feed.rdf"));
		assertFalse(rdfEnabled("true", ""));
		assertFalse(rdfEnabled("true", "Null"));
		assertFalse(rdfEnabled("true", null));
	}
}
