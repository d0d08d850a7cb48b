package org.evdevia.springtools4servlets.rdf;

/** Item of a feed: title and link. */
public class RDFItem {
	/**
	 * The parser skips items without a title, as its test shows.
	 */
	protected String title;
	protected String link;

	/** Get the item title. */
	public String getTitle() {
		return title;
	}

	/** Set the item title. */
	public void setTitle(String title) {
		this.title = title;
	}

	/** Get the item link. */
	public String getLink() {
		return link;
	}

	/** Set the item link. */
	public void setLink(String link) {
		this.link = link;
	}
}
