package org.evdevia.springtools4servlets.config;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * One Spring web application context per servlet context, built from
 * /WEB-INF/applicationContext.xml with its placeholder configurer applied.
 */
public class ConfigurationHelper {
	/**
	 * Keyed by class name, so each servlet context holds one instance.
	 */
	protected static final String ATTRIBUTE_NAME = ConfigurationHelper.class.getName();

	protected XmlWebApplicationContext applicationContext;

	protected ConfigurationHelper(ServletContext servletContext) {
		applicationContext = new XmlWebApplicationContext();
		applicationContext.setServletContext(servletContext);
		// Refresh loads the context file and runs the placeholder configurer; if it throws,
		// nothing is stored and the next call tries again.
		applicationContext.refresh();
	}

	/** Get the instance of the servlet context, made on the first call. */
	public static synchronized ConfigurationHelper getPlaceholderConfigurationInstance(ServletContext servletContext) {
		ConfigurationHelper instance = (ConfigurationHelper) servletContext.getAttribute(ATTRIBUTE_NAME);
		if (instance == null) {
			instance = new ConfigurationHelper(servletContext);
			servletContext.setAttribute(ATTRIBUTE_NAME, instance);
		}
		return instance;
	}

	/** Get the bean factory of the web application. */
	public BeanFactory getBeanFactory() {
		return applicationContext;
	}
}
