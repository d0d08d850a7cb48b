/*
 * Builds a Spring context by hand with a CustomPropertyPlaceholderConfigurer and an RDFCache whose
 * link is a placeholder. It then checks that the placeholder was resolved from the properties
 * returned by ConfigurationCheckerImpl.
 */
package org.evdevia.springtools4servlets.test.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.evdevia.springtools4servlets.config.CustomPropertyPlaceholderConfigurer;
import org.evdevia.springtools4servlets.rdf.RDFCache;
import org.junit.Test;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.FileSystemResource;

public class CustomPropertyPlaceholderConfigurerTest {
	@Test
	public void resolvesPlaceholdersFromCheckedConfiguration() throws Exception {
		File file = File.createTempFile("springtools4servlets", ".properties");
		file.deleteOnExit();
		Properties fileProps = new Properties();
		fileProps.setProperty("testrdf_url", "http://127.0.0.1:1/feed.rdf");
		FileOutputStream out = new FileOutputStream(file);
		// Properties.store writes the URL with its colons escaped, so loading the file reads it
		// back unchanged.
		fileProps.store(out, null);
		out.close();

		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBeanDefinition("placeholderConfig",
				BeanDefinitionBuilder.genericBeanDefinition(CustomPropertyPlaceholderConfigurer.class)
						.addPropertyValue("location", new FileSystemResource(file))
						.addPropertyValue("configurationChecker", new ConfigurationCheckerImpl())
						.addPropertyValue("applicationName", "demo").getBeanDefinition());
		context.registerBeanDefinition("testRdfCache", BeanDefinitionBuilder.genericBeanDefinition(RDFCache.class)
				.addPropertyValue("rdfLink", "${testrdf_url}").getBeanDefinition());
		// Refresh runs the configurer as a bean factory post-processor before RDFCache is created,
		// so processProperties has checked the file before ${testrdf_url} is replaced.
		context.refresh();

		assertEquals("http://127.0.0.1:1/feed.rdf", context.getBean(RDFCache.class).getRdfLink());
		Properties config = context.getBean(CustomPropertyPlaceholderConfigurer.class).getConfig();
		assertEquals("http://127.0.0.1:1/feed.rdf", config.getProperty("testrdf_url"));
		// The file had no rdf_enabled, so the checker supplies false and also records which class
		// checked it and when.
		assertEquals("false", config.getProperty("rdf_enabled"));
		assertEquals(ConfigurationCheckerImpl.class.getName(), config.getProperty("checkedBy"));
		assertNotNull(config.getProperty("checkedAt"));
		context.close();
	}
}
