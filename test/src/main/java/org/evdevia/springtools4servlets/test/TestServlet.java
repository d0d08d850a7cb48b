/*
 * Builds one HTML diagnostics page for both GET and POST. Each request fetches the bean factory
 * through ConfigurationHelper and reads the "appConfiguration" bean. The page then prints the
 * marker properties, every configuration entry, a few JVM facts and, only when RDF is enabled, the
 * channel and items of the "testRdfCache" bean's document. The html4 helpers return list markup
 * that doService indents and prints. Feed text passes through escapeHtml and escapeLink before it
 * is written.
 */
package org.evdevia.springtools4servlets.test;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.evdevia.springtools4servlets.config.ConfigurationHelper;
import org.evdevia.springtools4servlets.rdf.RDFCache;
import org.evdevia.springtools4servlets.rdf.RDFDocument;
import org.evdevia.springtools4servlets.rdf.RDFItem;
import org.evdevia.springtools4servlets.test.spring.AppConfiguration;
import org.springframework.beans.factory.BeanFactory;

public class TestServlet extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        // GET and POST share doService, so both methods render the same page.
        doService(req, resp);
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        doService(req, resp);
    }
    
    protected void doService(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        // The bean factory is looked up on every request rather than held in a servlet field.
        BeanFactory beanFactory = ConfigurationHelper.getPlaceholderConfigurationInstance(getServletContext()).getBeanFactory();
        AppConfiguration appConfiguration = (AppConfiguration) beanFactory.getBean("appConfiguration");
        // The content type with its charset must be set before getWriter, or the writer does not
        // use UTF-8.
        resp.setContentType("text/html; charset=UTF-8");
        PrintWriter htmlOut = resp.getWriter();
        htmlOut.println("<html>");
        htmlOut.println("  <head>");
        htmlOut.println("    <title>Spring Tools 4 Servlets Demo Servlet</title>");
        htmlOut.println("  </head>");
        htmlOut.println("  <body bgColor=\"white\">");

        htmlOut.println("    <h2>Configuration set by ConfigurationCheckerImpl</h2>");
        htmlOut.println("      " + html4OpenPropertyList());
        // checkedBy and checkedAt must already exist in the configuration, because
        // html4PropertyEntry calls toString on the looked-up value.
        htmlOut.println("        " + html4PropertyEntry(appConfiguration.getConfig(), "checkedBy"));
        htmlOut.println("        " + html4PropertyEntry(appConfiguration.getConfig(), "checkedAt"));
        htmlOut.println("      " + html4ClosePropertyList());

        htmlOut.println("    <h2>Configuration set by AppConfiguration</h2>");
        htmlOut.println("      " + html4OpenPropertyList());
        htmlOut.println("        " + html4PropertyEntry(appConfiguration.getConfig(), "extendedBy"));
        htmlOut.println("        " + html4PropertyEntry(appConfiguration.getConfig(), "extendedAt"));
        // startupDate is set by AppConfiguration.setProperties; before that it is null and
        // toString would throw.
        htmlOut.println("        " + html4PropertyEntry("startupDate", appConfiguration.getStartupDate().toString()));
        htmlOut.println("      " + html4ClosePropertyList());

        htmlOut.println("    <h2>Complete Configuration held by AppConfiguration</h2>");
        htmlOut.println("      " + html4OpenPropertyList());
        // propertyNames also yields keys from the defaults of the Properties object, and its order
        // follows hashing rather than insertion.
        Enumeration<?> propNames = appConfiguration.getConfig().propertyNames();
        while(propNames.hasMoreElements()) {
            String propName = propNames.nextElement().toString();
            htmlOut.println("        " + html4PropertyEntry(appConfiguration.getConfig(), propName));
        }
        
        htmlOut.println("      " + html4ClosePropertyList());

        htmlOut.println("    <h2>Environment notes</h2>");
        htmlOut.println("      " + html4OpenPropertyList());
        htmlOut.println("        " + html4PropertyEntry("Java Version", System.getProperty("java.version")));
        htmlOut.println("        " + html4PropertyEntry("Free Memory", "" + Runtime.getRuntime().freeMemory()));
        htmlOut.println("        " + html4PropertyEntry("Total Memory", "" + Runtime.getRuntime().totalMemory()));
        htmlOut.println("        " + html4PropertyEntry("OS Name", System.getProperty("os.name")));
        htmlOut.println("      " + html4ClosePropertyList());

        htmlOut.println("    <h2>Some RDF Stuff</h2>");
        // The flag is computed once in setProperties, so later edits to rdf_enabled do not switch
        // this section on or off.
        if(appConfiguration.isRdfEnabled()) {
            // The cache bean is requested only when RDF is enabled.
            RDFCache testRdfCache = (RDFCache) beanFactory.getBean("testRdfCache");
            RDFDocument testRdf = testRdfCache.getRdfDocument();
            htmlOut.println("    <b><a href=\"" + escapeLink(testRdf.getRdfChannel().getLink()) + "\">" +
                escapeHtml(testRdf.getRdfChannel().getTitle()) + "</a></b>");
            htmlOut.println("    <br/>");
            htmlOut.println("    <small>" + escapeHtml(testRdf.getRdfChannel().getDescription()) + "</small>");
            htmlOut.println("    <ul>");
            for(RDFItem rdfItem : testRdf.getRdfItems()) {
                htmlOut.println("      <li><a href=\"" + escapeLink(rdfItem.getLink()) + "\">" + 
                    escapeHtml(rdfItem.getTitle()) + "</a>");
            }
            htmlOut.println("    </ul>");
        } else {
            // The hint mirrors AppConfiguration's test: rdf_enabled must be true or yes, and
            // testrdf_url must be non-empty and not the text null.
            htmlOut.println("<p>RDF is disabled.<br/>" +
                "To enable it, set rdf_enabled=true and none or a valid testrdf_url.</p>");
        }
        htmlOut.println("  </body>");
        htmlOut.println("</html>");
    }

    public String html4OpenPropertyList() {
        return "<ul>";
    }

    public String html4ClosePropertyList() {
        return "</ul>";
    }

    /**
     * The named property must exist, because a missing one makes getProperty return null and the
     * toString call throw NullPointerException.
     */
    public String html4PropertyEntry(Properties properties, String propertyName) {
        return html4PropertyEntry(propertyName, 
            properties.getProperty(propertyName).toString());
    }

    /**
     * Name and value are inserted unchanged, so ("OS Name", "Linux") gives <li><tt>OS Name</tt> =
     * <tt>Linux</tt></li>.
     */
    public String html4PropertyEntry(String propertyName, String propertyValue) {
        return "<li><tt>" + propertyName + "</tt> = <tt>" + propertyValue + "</tt></li>";
    }

    // Feed content comes from a remote source, so it is escaped before being written as HTML.
    private static String escapeHtml(Object value) {
        // String.valueOf turns a null title or description into the text "null" instead of
        // throwing.
        String text = String.valueOf(value);
        // The ampersand must be replaced first; otherwise the ampersands of the entities added
        // afterwards would be escaped again, e.g. "<" would end up as "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&#39;");
    }

    // Feed links other than http and https, e.g. javascript:, are left out of the page.
    private static String escapeLink(String link) {
        return link != null && link.trim().matches("(?is)https?://.*") ? escapeHtml(link) : "";
    }
}
