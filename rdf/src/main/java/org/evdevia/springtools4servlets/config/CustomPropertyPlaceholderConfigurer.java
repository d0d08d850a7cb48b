package org.evdevia.springtools4servlets.config;

import java.util.Properties;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

/**
 * Placeholder configurer that hands its loaded properties to a
 * ConfigurationChecker and resolves the placeholders from the result.
 */
public class CustomPropertyPlaceholderConfigurer extends PropertyPlaceholderConfigurer {
	protected ConfigurationChecker configurationChecker;
	/**
	 * Both names go to the checker as they are, null when unset.
	 */
	protected String applicationName;
	protected String instanceName;
	protected Properties config;

	/** Check the loaded properties, keep them and resolve with them. */
	@Override
	protected void processProperties(ConfigurableListableBeanFactory beanFactory, Properties props) {
		// The checker must be set before refresh. Its result, not props, is what placeholders are
		// resolved from and what is kept, so it may return other Properties with defaults added.
		config = configurationChecker.checkConfiguration(props, applicationName, instanceName);
		super.processProperties(beanFactory, config);
	}

	/** Get the checked configuration. */
	public Properties getConfig() {
		// Null until the context refresh has run processProperties.
		return config;
	}

	/** Set the checker of the configuration. */
	public void setConfigurationChecker(ConfigurationChecker configurationChecker) {
		this.configurationChecker = configurationChecker;
	}

	/** Get the application name. */
	public String getApplicationName() {
		return applicationName;
	}

	/** Set the application name. */
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	/** Get the instance name. */
	public String getInstanceName() {
		return instanceName;
	}

	/** Set the instance name. */
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}
}
