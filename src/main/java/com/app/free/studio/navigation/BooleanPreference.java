/*
 * Pairs a preference key with the value read while nothing is stored; SettingsAdapter uses both to
 * set a row's switch.
 */
package com.app.free.studio.navigation;

/**
 * The boolean preference a settings row's switch stores.
 */
public final class BooleanPreference {
	public final String key;
	public final boolean defaultValue;

	public BooleanPreference(String key, boolean defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}
}
