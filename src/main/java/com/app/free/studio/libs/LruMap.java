package com.app.free.studio.libs;

import java.util.LinkedHashMap;

final class LruMap extends LinkedHashMap {
	private final int maxSize;

	// load factor and access order are fixed regardless of the passed values
	LruMap(CombinedCache combinedCache, int capacity, float loadFactor, boolean accessOrder, int maxSize) {
		super(capacity, 0.75F, true);
		this.maxSize = maxSize;
	}

	/**
	 * After each insert, drops the least recently accessed entry once size exceeds maxSize.
	 */
	protected final boolean removeEldestEntry(java.util.Map.Entry entry) {
		return size() > maxSize;
	}
}
