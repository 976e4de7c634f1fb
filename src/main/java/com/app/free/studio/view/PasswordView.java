/*
 * Unlock entry view that runs in one of two modes, chosen at inflate time from the security type.
 * Type 1 builds a four-digit PIN keypad; any other type sets up a LockPatternView. When the entry
 * matches, either mode posts confirmRunnable 200 ms later. A wrong PIN shakes the step row and the
 * end of the shake clears the entry; a wrong pattern shows an error and schedules
 * clearWrongRunnable. The cancel buttons ask a parent that supports navigation to show screen 1.
 */
package com.app.free.studio.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.free.studio.container.FallbackNavigationListener;
import com.app.free.studio.container.NavigationListener;
import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.libs.FontManager;
import com.app.free.studio.lockscreen.LockScreenPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PasswordView extends LinearLayout implements View.OnClickListener,
		Animation.AnimationListener, PasswordCallback {
	private String password;
	/**
	 * Step indicator ImageViews in pinStepIds order; the one at index enteredCount - 1 is the last
	 * lit step.
	 */
	private ArrayList stepViews = new ArrayList();
	private LinearLayout stepGroup;
	private Animation shakeAnimation;
	private Context context;
	/**
	 * Number of digits typed, 0 to 4; every change to it is paired with the same change to
	 * enteredDigits.
	 */
	private int enteredCount;
	private StringBuffer enteredDigits = new StringBuffer();
	private TextView cancelView;
	private Vibrator vibrator;
	/**
	 * Set only in pattern mode; cancelView, stepGroup, password and the step views are set only in
	 * PIN mode.
	 */
	private PatternChecker patternChecker;

	/**
	 * Each post is preceded by removeCallbacks, so at most one confirmation is waiting.
	 */
	private Runnable confirmRunnable = new PasswordCheckRunnable(this);
	private Runnable clearWrongRunnable = new PasswordRefreshRunnable(
			this);

	private static final int[] pinButtonIds = { R.id.pin_btn0, R.id.pin_btn1,
			R.id.pin_btn2, R.id.pin_btn3, R.id.pin_btn4, R.id.pin_btn5,
			R.id.pin_btn6, R.id.pin_btn7, R.id.pin_btn8, R.id.pin_btn9 };
	private static final int[] pinStepIds = { R.id.pin_step_1, R.id.pin_step_2,
			R.id.pin_step_3, R.id.pin_step_4 };

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int color = LockScreenPrefs.getInt(context, "key_pin_pattern_color",
				Color.WHITE);
		int securityType = LockScreenPrefs.getSecurityType(context);
		// Type 1 shows the PIN keypad and hides the pattern view; every other value shows the
		// pattern layout and hides the keypad.
		if (securityType == 1) {
			stepGroup = (LinearLayout) findViewById(R.id.pin_step_group);
			cancelView = (TextView) findViewById(R.id.cancel);
			cancelView.setOnClickListener(this);
			cancelView.setTextColor(color);
			((TextView) (findViewById(R.id.enter_passcode)))
					.setTextColor(color);

			FontManager.applyFont(context, "key_pin_pattern_font", cancelView,
					false);
			FontManager.applyFont(context, "key_pin_pattern_font",
					(TextView) (findViewById(R.id.enter_passcode)), false);

			for (int i = 0; i < pinStepIds.length; i++) {
				stepViews.add((ImageView) findViewById(pinStepIds[i]));
			}
			int numberColor = LockScreenPrefs.getInt(context,
					"key_pin_num_color", Color.WHITE);

			for (int i = 0; i < pinButtonIds.length; i++) {
				Button btn = (Button) findViewById(pinButtonIds[i]);
				btn.setOnClickListener(this);
				btn.setTextColor(numberColor);
				FontManager.applyFont(context,
						"key_pin_num_font", btn, true);
			}

			password = LockScreenPrefs.getString(context,
					"key_password", "");
			// The vibrator stays null when vibration is turned off, and onClick checks for that
			// before vibrating.
			if (LockScreenPrefs.getBoolean(context, "enable_vibtate",
					true)) {
				vibrator = ((Vibrator) context
						.getSystemService(Context.VIBRATOR_SERVICE));
			}
			findViewById(R.id.lock_pattern_view).setVisibility(View.GONE);
		} else {

			findViewById(R.id.lock_pattern_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.pattern_cancel).setOnClickListener(this);
			patternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
			try {
				// Build.VERSION.SDK is a string that is parsed here, so the parse sits inside the
				// try; hardware layers need Honeycomb or later.
				if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
					patternView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			findViewById(R.id.pin_keypad).setVisibility(View.GONE);
			patternView.setOnPatternListener(this);
			patternView.setPatternStyle(LockScreenPrefs.getPatternStyle(context));
			patternChecker = new PatternChecker(context);

			patternView.clearPattern();
			patternView
					.setDisplayMode(PatternDisplayMode.Correct);
			// The preference defaults to true, which keeps the path hidden; the path is shown only
			// when it is false.
			boolean patternInvisible = LockScreenPrefs.getBoolean(context,
					"key_pattern_insivible", true);
			if (!patternInvisible) {
				patternView.setPathVisible(true);
			}

			((TextView) (findViewById(R.id.pattern_cancel)))
					.setTextColor(color);

			((TextView) (findViewById(R.id.pattern_wrong_text)))
					.setTextColor(color);

			FontManager.applyFont(context, "key_pin_pattern_font",
					(TextView) (findViewById(R.id.pattern_cancel)), false);

			FontManager.applyFont(context, "key_pin_pattern_font",
					(TextView) (findViewById(R.id.pattern_wrong_text)), false);
		}
	}

	boolean hidePattern;

	boolean stealthMode;

	/**
	 * Non-null only in pattern mode; the touch methods use it to tell which mode is active.
	 */
	LockPatternView patternView;

	LockManagerView lockManagerView;

	/**
	 * In pattern mode, a press or drag hides the wrong-pattern text, stops the parent from
	 * intercepting so the drag stays here, and cancels any pending clearWrongRunnable. Lift or
	 * cancel lets the parent intercept again. The return value is always the default decision.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			if (patternView != null) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE: {
					findViewById(R.id.pattern_wrong_text).setVisibility(
							View.INVISIBLE);
					getParent().requestDisallowInterceptTouchEvent(true);
					patternView.removeCallbacks(clearWrongRunnable);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:

					getParent().requestDisallowInterceptTouchEvent(false);
					break;
				default:
					break;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * In pattern mode every touch goes to the pattern view; otherwise, or if that throws, the
	 * default handling applies.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		boolean handled = false;
		try {
			if (patternView != null) {
				handled = patternView.onTouchEvent(ev);
			} else {
				handled = super.onTouchEvent(ev);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handled = super.onTouchEvent(ev);
		}
		return handled;

	}

	/**
	 * Cancel with no digits entered navigates to screen 1 through whichever navigation interface
	 * the parent implements; with digits entered it deletes one. A digit press appends the
	 * button's label text until four digits are held, and every press at four digits checks the
	 * entry.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel: {
			if (enteredCount == 0) {
				ViewParent parent = getParent();
				if (parent instanceof NavigationListener) {
					NavigationListener listener = (NavigationListener) parent;
					listener.showScreen(1);
				} else if (parent instanceof FallbackNavigationListener) {
					FallbackNavigationListener listener = (FallbackNavigationListener) parent;
					listener.showScreen(1);
				}
			} else {

				// Backspace example: with "12" entered this leaves "1", turns step 2 off and sets
				// enteredCount to 1; at 0 the label goes back to cancel.
				enteredDigits.deleteCharAt(enteredDigits.length() - 1);
				((ImageView) stepViews.get(enteredCount - 1))
						.setImageResource(R.drawable.pin_step_off);
				enteredCount--;
				if (enteredCount == 0) {
					cancelView.setText(R.string.cancel);
				}
			}
			return;
		}
		case R.id.pattern_cancel: {
			ViewParent parent = getParent();
			if (parent instanceof NavigationListener) {
				NavigationListener listener = (NavigationListener) parent;
				listener.showScreen(1);
			} else if (parent instanceof FallbackNavigationListener) {
				FallbackNavigationListener listener = (FallbackNavigationListener) parent;
				listener.showScreen(1);
			}
			return;
		}
		default:
			// Once four digits are held, further digits are ignored, but each press still runs the
			// check below again.
			if (enteredCount < pinStepIds.length) {
				cancelView.setText(R.string.btn_delete_text);
				Button btn = (Button) v;
				enteredDigits.append(btn.getText());
				enteredCount++;
			}
			if (enteredCount >= pinStepIds.length) {
				boolean correct = enteredDigits.toString().equals(password);
				if (!correct) {
					// The shake is loaded once and then reused, with this view as its listener so
					// that onAnimationEnd clears the entry. A shake that is still running is not
					// restarted, but the vibration still fires.
					if (this.shakeAnimation == null) {
						this.shakeAnimation = AnimationUtils.loadAnimation(
								this.context, R.anim.erro_shake_x);
						this.shakeAnimation.setAnimationListener(this);
						this.stepGroup.startAnimation(this.shakeAnimation);
					} else if (this.shakeAnimation.hasEnded()) {
						this.stepGroup.startAnimation(this.shakeAnimation);
					}

					if (this.vibrator != null) {
						this.vibrator.vibrate(500L);
					}

				} else {
					removeCallbacks(confirmRunnable);
					postDelayed(confirmRunnable, 200L);
				}
			}
			if (enteredCount > 0) {
				((ImageView) stepViews.get(enteredCount - 1))
						.setImageResource(R.drawable.pin_step_on);
			}
		}
	}

	public final void setHidePattern(boolean hidePattern) {
		this.hidePattern = hidePattern;
	}

	public final void setStealthMode(boolean on) {
		this.stealthMode = on;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onComplete() {
	}

	/**
	 * A null pattern is ignored. A match posts confirmRunnable after 200 ms. A miss shows the
	 * error text, sets the Wrong display mode and schedules clearWrongRunnable 2 s later,
	 * replacing any that is already pending.
	 */
	@Override
	public final void onListComplete(List pattern) {

		if (pattern == null)
			return;

		if (patternChecker.checkPattern(pattern)) {
			this.removeCallbacks(confirmRunnable);
			this.postDelayed(confirmRunnable, 200L);
		} else {
			findViewById(R.id.pattern_wrong_text).setVisibility(View.VISIBLE);
			patternView
					.setDisplayMode(PatternDisplayMode.Wrong);
			patternView.removeCallbacks(clearWrongRunnable);
			patternView.postDelayed(clearWrongRunnable, 2000L);
		}
	}

	@Override
	public final void onReset() {
	}

	/**
	 * Runs when the wrong-PIN shake ends: clears the digit buffer and the count, turns every step
	 * off and restores the cancel label.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		enteredCount = 0;
		enteredDigits.delete(0, enteredDigits.length());

		Iterator steps = stepViews.iterator();

		while (steps.hasNext()) {
			((ImageView) steps.next()).setImageResource(R.drawable.pin_step_off);
		}

		this.cancelView.setText(R.string.btn_cancel_text);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	public final void setLockManagerView(LockManagerView view) {
		this.lockManagerView = view;
	}
}
