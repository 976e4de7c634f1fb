/*
 * While the switch is animating, each run advances the animation one step and posts itself to the
 * main handler again.
 */
package com.app.free.studio.view;

import com.app.free.studio.lockscreen.MainHandler;

final class SwitchAutoOffTask implements Runnable {
	private IosSwitch toggle;

	SwitchAutoOffTask(IosSwitch toggle) {
		this.toggle = toggle;
	}

	SwitchAutoOffTask(IosSwitch toggle, byte params) {
		this(toggle);
	}

	public final void run() {
		if (this.toggle.animating) {
			this.toggle.stepAnimation();

			MainHandler.post(this);
		}
	}
}
