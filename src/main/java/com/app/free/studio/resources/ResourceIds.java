/*
 * Exposes ATTRS, a public array of nine attribute resource ids set once in the static initializer;
 * being final fixes only the array reference, so callers can still change its contents.
 */
package com.app.free.studio.resources;

public final class ResourceIds {
	public static final int[] ATTRS;

	static {
		// Only ATTRS is kept; the other attribute id groups are built but unused.
		int[] firstAttrs = { 2130771968, 2130771969, 2130771970 };
		int[] secondAttrs = { 2130771971, 2130771972, 2130771973 };
		ATTRS = new int[] { 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011,
				2130772012, 2130772013 };
		int[] fourthAttrs = { 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
				2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988,
				2130771989 };
		int[] fifthAttrs = { 2130771990, 2130771991, 2130771992, 2130771993 };
		int[] sixthAttrs = { 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000,
				2130772001, 2130772002, 2130772003, 2130772004 };
	}
}
