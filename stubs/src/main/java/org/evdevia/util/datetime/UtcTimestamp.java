package org.evdevia.util.datetime;

/**
 * Stand-in for the maker's separate util library, which no registry
 * serves: holds a point in time as UTC milliseconds, nothing more.
 */
public class UtcTimestamp {
	protected long utcMillis;

	/** Create a timestamp from UTC milliseconds. */
	public UtcTimestamp(long utcMillis) {
		this.utcMillis = utcMillis;
	}

	/** Get the UTC milliseconds. */
	public long getUtcMillis() {
		return utcMillis;
	}
}
