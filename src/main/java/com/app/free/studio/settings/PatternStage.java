/*
 * Fixed display data for each stage, with no transitions of its own. The code that moves between
 * stages reads messageId, leftMode, rightMode and patternEnabled.
 */
package com.app.free.studio.settings;

import com.app.free.studio.firefly.locker.R;

/**
 * The steps of choosing a pattern: what the header says, what the two buttons show and whether
 * the grid takes input.
 */
enum PatternStage {
	Introduction(R.string.lockpattern_recording_intro_header, CancelRetryState.Cancel, ContinueConfirmState.ContinueDisabled, true),
	/**
	 * A too-short first attempt offers Retry instead of Cancel and keeps the grid open.
	 */
	ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short, CancelRetryState.Retry, ContinueConfirmState.ContinueDisabled, true),
	/**
	 * The grid is locked while the first pattern waits for Continue.
	 */
	FirstChoiceValid(R.string.lockpattern_pattern_entered_header, CancelRetryState.Retry, ContinueConfirmState.Continue, false),
	/**
	 * Both confirming stages keep Confirm disabled and the grid open; only ChoiceConfirmed enables
	 * Confirm.
	 */
	NeedToConfirm(R.string.lockpattern_need_to_confirm, CancelRetryState.Cancel, ContinueConfirmState.ConfirmDisabled, true),
	ConfirmWrong(R.string.lockpattern_need_to_unlock_wrong, CancelRetryState.Cancel, ContinueConfirmState.ConfirmDisabled, true),
	ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, CancelRetryState.Cancel, ContinueConfirmState.Confirm, false);

	final int messageId;
	final CancelRetryState leftMode;
	final ContinueConfirmState rightMode;
	final boolean patternEnabled;

	PatternStage(int messageId, CancelRetryState leftMode, ContinueConfirmState rightMode, boolean patternEnabled) {
		this.messageId = messageId;
		this.leftMode = leftMode;
		this.rightMode = rightMode;
		this.patternEnabled = patternEnabled;
	}
}
