/*
 * Shows the LockScreenSettings interstitial ad as soon as it finishes loading, and logs whether
 * loading succeeded or failed.
 */
package com.app.free.studio.settings;

import android.util.Log;

final class AdLoadListener extends com.google.android.gms.ads.AdListener {

    private LockScreenSettings settings;

    AdLoadListener(LockScreenSettings settings) {
        this.settings=settings;
    }

    @Override
    public void onAdLoaded() {
        Log.i("ad", "sucess");
        // Any exception from show() is printed instead of escaping the ad callback.
        try {
            settings.interstitialAd.show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.i("ad", "failed to load ad");
    }
}
