/*
 * SettingsAdapter maps these to corner radii: TOP and BOTTOM round one edge, FULL rounds both and
 * RECT rounds none.
 */
package com.app.free.studio.navigation;

/**
 * Which corners of a settings row's background are rounded.
 */
public enum CornerStyle {
	RECT, ROUND_CORNER_TOP, ROUND_CORNER_BOTTOM, ROUND_CORNER_FULL
}
