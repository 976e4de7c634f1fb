/*
 * Callback that ViewAnimationListener invokes after an animated view has been hidden.
 */
package com.app.free.studio.libs;

public interface AnimationDoneListener {
	public abstract void onAnimationDone();
}
