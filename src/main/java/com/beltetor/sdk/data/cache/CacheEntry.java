package com.beltetor.sdk.data.cache;

/** A snapshot of one cache entry; its TTL is in seconds from its creation time. */
public class CacheEntry {

	private final String _name;
	private final String _value;
	final long _createdTime;
	final long _ttl;

	CacheEntry(final String name, final String value, final long createdTime, final long ttl) {
		this._name = name;
		this._value = value;
		this._createdTime = createdTime;
		this._ttl = ttl;
	}

	public String getName() {
		return this._name;
	}

	public String getValue() {
		return this._value;
	}

	public boolean hasTtlExpired() {
		// ttl is in seconds and createdTime in milliseconds. Example: created at 1,000,000 with
		// ttl 3600, it expires after 4,600,000. Exactly equal to that is not yet expired.
		return System.currentTimeMillis() > this._createdTime + this._ttl * 1000;
	}
}
