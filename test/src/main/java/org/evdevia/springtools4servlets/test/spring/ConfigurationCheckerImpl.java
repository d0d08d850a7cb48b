/*
 * Implements ConfigurationChecker by stamping checkedBy and checkedAt into the given Properties
 * and filling in the RDF defaults. It returns the same object it modified.
 */
package org.evdevia.springtools4servlets.test.spring;

import java.util.Date;
import java.util.Properties;

import org.evdevia.springtools4servlets.config.ConfigurationChecker;

public class ConfigurationCheckerImpl implements ConfigurationChecker {

	public ConfigurationCheckerImpl() {
	}

	public Properties checkConfiguration(
	    Properties config, String applicationName, String instanceName) {
		config.setProperty("checkedBy", this.getClass().getName());
		config.setProperty("checkedAt", new Date().toString());
        // Default property values for the RDF demo.
	    checkProperty(config, "rdf_enabled", "false");
	    checkProperty(config, "testrdf_url", "http://www.heise.de/newsticker/heise.rdf");
		return config;
	}

	/**
	 * For example, a missing name with default "false" stores and returns "false", while a null
	 * default leaves config unchanged and returns null.
	 */
	protected String checkProperty(Properties config, String name, String defaultValue) {
		String value = config.getProperty(name);
		if (value == null && defaultValue != null) {
			value = defaultValue;
			config.setProperty(name, value);
		}
		return value;
	}
}
