package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad service's interstitial. It never has an ad: every load reports
 * onAdFailedToLoad to the listener, and show does nothing.
 */
public final class InterstitialAd {
	private AdListener listener;
	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * With no ad unit ID this only logs null; the real class throws IllegalStateException.
	 */
	public void loadAd(AdRequest request) {
		Log.i("Ads", "no ad for " + adUnitId);
		if (listener != null) {
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	public void show() {
	}
}
