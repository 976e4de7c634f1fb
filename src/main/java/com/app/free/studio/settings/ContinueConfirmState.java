package com.app.free.studio.settings;

import com.app.free.studio.firefly.locker.R;

enum ContinueConfirmState {
	
	/**
	 * Continue and Confirm each come in an enabled and a disabled form, while Ok exists only as
	 * enabled. labelId is a string resource.
	 */
	Continue(R.string.lockpattern_continue_button_text, true), ContinueDisabled(R.string.lockpattern_continue_button_text, false), Confirm(R.string.lockpattern_confirm_button_text, true), ConfirmDisabled(R.string.lockpattern_confirm_button_text, false), Ok(android.R.string.ok, true);
	
	/**
	 * @param labelId
	 *            The text resource used as button text.
	 */
	ContinueConfirmState(int labelId, boolean enabled) {
		this.labelId = labelId;
		this.enabled = enabled;
	}
	
	/** Label text resource of the button. */
	final int labelId;
	
	/** Whether the button is enabled. */
	final boolean enabled;
}
