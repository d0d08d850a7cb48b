package org.evdevia.springtools4servlets.config;

import java.util.Properties;

/**
 * Checks a loaded configuration and fills its defaults; the Properties
 * returned are the ones the placeholders are resolved from.
 */
public interface ConfigurationChecker {
	/** Check the configuration of the given application instance. */
	public Properties checkConfiguration(Properties config, String applicationName, String instanceName);
}
