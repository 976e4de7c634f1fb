package com.app.free.studio.view;

import com.app.free.studio.lockscreen.MainHandler;

final class SwitchAutoOffTask implements Runnable {
	private IosSwitch toggle;

	SwitchAutoOffTask(IosSwitch _switcher) {
		this.toggle = _switcher;
	}

	SwitchAutoOffTask(IosSwitch _switcher, byte params) {
		this(_switcher);
	}

	/**
	 * Advances the switch animation one step per run and reposts itself until animating becomes
	 * false.
	 */
	public final void run() {
		if (this.toggle.animating) {
			this.toggle.stepAnimation();

			MainHandler.post(this);
		}
	}
}
