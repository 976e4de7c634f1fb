/*
 * A single callback by screen index; UnlockPager answers it by scrolling to that screen.
 */
package com.app.free.studio.container;

/**
 * A container of screens that a child can ask to show one of them.
 */
public interface NavigationListener {
	void showScreen(int screen);
}
