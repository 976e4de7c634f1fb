/*
 * Weak reference to a cached value that also keeps its key, so CombinedCache can find and remove
 * the map entry after the value is collected.
 */
package com.app.free.studio.libs;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class WeakEntry extends WeakReference {
	Object key;
	
	public WeakEntry(Object key, Object wr, ReferenceQueue rq) {
		super(wr, rq);
		this.key = key;
	}
}
