/*
 * Builds and starts exit animations on a view: a fade, a scale-up with fade, and a shrink with
 * spin and fade. Each one attaches a ViewAnimationListener, so the view ends up GONE and the
 * AnimationDoneListener set through setListener is told once it finishes. applyInterpolator maps
 * an index from 0 to 7 to an interpolator and also sets the duration and start offset.
 */
package com.app.free.studio.libs;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

public final class ViewAnimator {
	/**
	 * Package-visible so that ViewAnimationListener can read it when an animation ends; it may be
	 * null.
	 */
	AnimationDoneListener listener;
	
	public final void setListener(AnimationDoneListener listener) {
		this.listener = listener;
	}
	
	private static void applyInterpolator(Animation animation, int interpolator, long duration, long delay) {
		// An index outside 0 to 7, such as the -1 passed for the scale-fade set, leaves the
		// animation's default interpolator in place.
		switch (interpolator) {
		case 0:
			animation.setInterpolator(new LinearInterpolator());
			break;

		case 1:
			animation.setInterpolator(new AccelerateInterpolator());
			break;

		case 2:
			animation.setInterpolator(new DecelerateInterpolator());
			break;

		case 3:
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			break;

		case 4:
			animation.setInterpolator(new BounceInterpolator());
			break;

		case 5:
			animation.setInterpolator(new OvershootInterpolator());
			break;

		case 6:
			animation.setInterpolator(new AnticipateInterpolator());
			break;

		case 7:
			animation.setInterpolator(new AnticipateOvershootInterpolator());
			break;
		}
		animation.setDuration(duration);
		animation.setStartOffset(delay);
	}

	public final void fadeOut(View v, long delay, long duration) {
		Animation anim = new AlphaAnimation(1.0f, 0.0f);
		// Fades alpha from 1 to 0 linearly over 500 ms, starting at once.
		applyInterpolator(anim, 0, 500, 0);
		anim.setAnimationListener(new ViewAnimationListener(this, v));
		v.startAnimation(anim);
	}

	public final void scaleFadeOut(View v, long delay, long duration) {
		// The pivot is relative to the parent, so it grows to 1.5x about the parent's center
		// while fading, over 500 ms.
		ScaleAnimation scaleOutAnim = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
				Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
		AlphaAnimation alphaAnim2 = new AlphaAnimation(1.0f, 0.0f);
		AnimationSet unlockGroup = new AnimationSet(false);
		unlockGroup.addAnimation(scaleOutAnim);
		unlockGroup.addAnimation(alphaAnim2);
		// Setting the duration on the set applies 500 ms to both child animations.
		applyInterpolator(unlockGroup, -1, 500, 0);
		unlockGroup.setAnimationListener(new ViewAnimationListener(this, v));
		v.startAnimation(unlockGroup);
	}

	public final void spinShrink(View v) {
		// The three children run together: scale to 10% and fade over 600 ms, while the rotation
		// starts 50 ms late and lasts 550 ms so that all of them end at 600 ms; scale and rotation
		// pivot on the view's own center.
		ScaleAnimation scaleOutAnim = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleOutAnim.setDuration(600);
		// The rotation runs from 360 down to 0 degrees, which turns the view counter-clockwise.
		RotateAnimation rotateAnim = new RotateAnimation(360.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(550);
		rotateAnim.setStartOffset(50);
		AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
		alphaAnim.setDuration(600);
		AnimationSet unlockGroup = new AnimationSet(false);
		unlockGroup.addAnimation(scaleOutAnim);
		unlockGroup.addAnimation(rotateAnim);
		unlockGroup.addAnimation(alphaAnim);
		unlockGroup.setAnimationListener(new ViewAnimationListener(this, v));
		v.startAnimation(unlockGroup);
	}
}
