package org.evdevia.springtools4servlets.rdf;

/** Channel of a feed: title, link and description. */
public class RDFChannel {
	/**
	 * Values keep the feed text as written, entities and tags included, e.g. the title News &amp;
	 * more, so escape them before writing HTML.
	 */
	protected String title;
	protected String link;
	protected String description;

	/** Get the channel title. */
	public String getTitle() {
		return title;
	}

	/** Set the channel title. */
	public void setTitle(String title) {
		this.title = title;
	}

	/** Get the channel link. */
	public String getLink() {
		return link;
	}

	/** Set the channel link. */
	public void setLink(String link) {
		this.link = link;
	}

	/** Get the channel description. */
	public String getDescription() {
		return description;
	}

	/** Set the channel description. */
	public void setDescription(String description) {
		this.description = description;
	}
}
