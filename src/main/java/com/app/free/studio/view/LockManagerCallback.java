/*
 * When an animation finishes, resets the unlock view and then passes control to
 * LockManagerView.handleAnimationDone with a null argument.
 */
package com.app.free.studio.view;

import com.app.free.studio.libs.AnimationDoneListener;

final class LockManagerCallback
implements AnimationDoneListener {
	private LockManagerView lockManagerView;

	LockManagerCallback(LockManagerView lockManagerView) {
		this.lockManagerView = lockManagerView;
	}

	@Override
	public final void onAnimationDone() {
		this.lockManagerView.unlockView.reset();
		LockManagerView.handleAnimationDone(this.lockManagerView, null);
	}
}
