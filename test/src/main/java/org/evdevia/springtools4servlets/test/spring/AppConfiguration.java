/*
 * Keeps the application's configuration Properties, stamps it with extendedBy and extendedAt, and
 * decides once per setProperties call whether the RDF demo is enabled. setPlaceholderConfig
 * forwards the config and names from a CustomPropertyPlaceholderConfigurer to setProperties, and
 * every getter returns its default until then.
 */
package org.evdevia.springtools4servlets.test.spring;

import java.util.Date;
import java.util.Properties;

import org.evdevia.springtools4servlets.config.CustomPropertyPlaceholderConfigurer;

public class AppConfiguration {

	private Properties config;

	private String applicationName;

	private String instanceName;

	private Date startupDate;

	private boolean rdfEnabled = false;

	public AppConfiguration() {
	}

	public void setPlaceholderConfig(CustomPropertyPlaceholderConfigurer placeholderConfig) {
		setProperties(placeholderConfig.getConfig(), placeholderConfig.getApplicationName(),
		    placeholderConfig.getInstanceName());
	}

	public void setProperties(Properties config, String applicationName, String instanceName) {
		// The given Properties object is kept and modified in place, so the entries added below
		// are visible to any other holder of it.
		this.config = config;
		this.applicationName = applicationName;
		this.instanceName = instanceName;

		this.config.setProperty("extendedBy", this.getClass().getName());
		this.config.setProperty("extendedAt", new Date().toString());

		// startupDate records when setProperties ran, not when the object was constructed.
		this.startupDate = new Date();
		
		rdfEnabled = false;
		if (this.config.getProperty("rdf_enabled") != null
		    && ("true".equalsIgnoreCase(this.config.getProperty("rdf_enabled")) ||
		    "yes".equalsIgnoreCase(this.config.getProperty("rdf_enabled")))) {
		    if ((this.config.getProperty("testrdf_url") != null && 
		        this.config.getProperty("testrdf_url").length() > 0) && 
		        !"null".equalsIgnoreCase(this.config.getProperty("testrdf_url"))) {
		        rdfEnabled = true;
		    }
		}
	}

	/**
	 * A default is written into config only when the name is missing and the default is non-null;
	 * otherwise the stored value, possibly null, is returned. config must already be set.
	 */
	protected String checkProperty(String name, String defaultValue) {
		String value = config.getProperty(name);
		if (value == null && defaultValue != null) {
			value = defaultValue;
			config.setProperty(name, value);
		}
		return value;
	}

	public Properties getConfig() {
		return config;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public Date getStartupDate() {
		return startupDate;
	}

	public boolean isRdfEnabled() {
	    return rdfEnabled;
	}
}
