/*
 * Declares the one call a fallback container answers, given the index of the screen to show.
 */
package com.app.free.studio.container;

/**
 * The screen container type that PasswordView asks when its parent is no NavigationListener.
 */
public interface FallbackNavigationListener {
	void showScreen(int screen);
}
