/*
 * Reads a feed by plain string search rather than an XML parser: parse takes the first channel
 * element's title, link and description, then keeps item bodies that have a nonempty title and
 * link. The extraction methods match an opening tag by prefix and return the raw text up to the
 * next matching closing tag.
 */
package org.evdevia.springtools4servlets.rdf;

import java.util.Vector;

public class RDFParser {
	public RDFParser() {
	}

	public RDFDocument parse(String xml, int maxItems) {
		String channelXml = extractElement(xml, "channel");
		if (channelXml == null)
			return null;

		// Get RDF Channel
		RDFChannel rdfChannel = new RDFChannel();
		String channelTitle = extractElement(channelXml, "title");
		if (channelTitle == null || channelTitle.length() == 0)
			return null;
		rdfChannel.setTitle(channelTitle);
		String channelLink = extractElement(channelXml, "link");
		if (channelLink == null)
			channelLink = "";
		rdfChannel.setLink(channelLink);
		String channelDesc = extractElement(channelXml, "description");
		if (channelDesc == null)
			channelDesc = channelTitle;
		rdfChannel.setDescription(channelDesc);

		// Get RDF Items
		Vector<RDFItem> rdfItems = new Vector<RDFItem>();
		// Items are searched across the whole document, not only the channel body, and the
		// maxItems cap applies before filtering, so skipped items still count toward it.
		Vector<String> itemXmls = extractElements(xml, "item", maxItems);
		for (String itemXml : itemXmls) {
			RDFItem item = new RDFItem();
			String itemTitle = extractElement(itemXml, "title");
			if (itemTitle == null || itemTitle.length() == 0)
				continue;
			item.setTitle(itemTitle);
			String itemLink = extractElement(itemXml, "link");
			if (itemLink == null || itemLink.length() == 0)
				continue;
			item.setLink(itemLink);
			rdfItems.add(item);
		}

		// Now build document
		return new RDFDocument(rdfChannel, rdfItems);
	}

	/** Find first element of the given sort and return the enclosed text. */
	public String extractElement(String xml, String elementName) {
		if (xml == null || elementName == null || elementName.length() < 1)
			return null;
		int openLeft = xml.indexOf("<" + elementName);
		if (openLeft < 0)
			return null;
		// Worked case: for "<title lang=\"en\">News</title>", openLeft is 0, '>' is found at 16,
		// the closing tag at 21, and substring(17, 21) gives "News".
		int openRight = xml.indexOf('>', openLeft + elementName.length() + 1);
		if (openRight < 0)
			return null;
		int closeLeft = xml.indexOf("</" + elementName + ">", openRight + 1);
		if (closeLeft < 0)
			return null;
		return xml.substring(openRight + 1, closeLeft);
	}

	/** Find all elements of the given sort and return the enclosed text. */
	public Vector<String> extractElements(String xml, String elementName, int maxItems) {
		Vector<String> contents = new Vector<String>();
		int closeRight = 0;
		while (true) {
			if (xml == null || elementName == null || elementName.length() < 1)
				return contents;
			int openLeft = xml.indexOf("<" + elementName, closeRight + 1);
			if (openLeft < 0)
				return contents;
			int openRight = xml.indexOf('>', openLeft + elementName.length() + 1);
			if (openRight < 0)
				return contents;
			int closeLeft = xml.indexOf("</" + elementName + ">", openRight + 1);
			if (closeLeft < 0)
				return contents;
			// Points at the '>' of the closing tag, e.g. closeLeft 40 with "item" gives 46, so the
			// next search starts past this element.
			closeRight = closeLeft + elementName.length() + 2;
			contents.add(xml.substring(openRight + 1, closeLeft));
			// A maxItems of zero or below never equals the size, so every element is collected.
			if (contents.size() == maxItems)
				return contents;
		}
	}
}
