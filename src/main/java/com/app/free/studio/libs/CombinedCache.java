/*
 * Two-level cache in which an access-ordered LruMap holds strong references to at most cacheSize
 * recently used values. weakMap keeps a WeakEntry for every key, so a value evicted from the LRU
 * can still be returned until the garbage collector clears it. put, get and clear are
 * synchronized, and put and get call purgeStale first to drop weak entries whose values were
 * collected.
 */
package com.app.free.studio.libs;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public final class CombinedCache {
	private final HashMap weakMap = new HashMap();
	private ReferenceQueue staleQueue;
	private final HashMap lruMap;

	public CombinedCache(int cacheSize) {
		staleQueue = new ReferenceQueue();
		lruMap = new LruMap(this, cacheSize, 0.75f, true, cacheSize);
	}

	private void purgeStale() {
		for (WeakEntry e = (WeakEntry) staleQueue.poll(); e != null; e = (WeakEntry) staleQueue.poll()) {
			// A key put again since maps to a newer entry, which stays.
			if (weakMap.get(e.key) == e) {
				weakMap.remove(e.key);
			}
		}
	}

	public final synchronized Object put(Object k, Object v) {
		purgeStale();
		lruMap.put(k, v);
		WeakEntry prev = (WeakEntry) weakMap.put(k, new WeakEntry(k, v, staleQueue));
		return prev == null ? null : prev.get();
	}

	public final synchronized Object get(Object k) {
		purgeStale();
		Object v = lruMap.get(k);
		if (v == null) {
			WeakEntry e = (WeakEntry) weakMap.get(k);
			if (e == null) {
				return null;
			}
			v = e.get();
		}
		return v;
	}

	public final synchronized void clear() {
		lruMap.clear();
		weakMap.clear();
		staleQueue = new ReferenceQueue();
	}
}
