// Stand-in for the AdMob SDK's listener base class: every callback does nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad failed to load, with the SDK's error code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was loaded. */
    public void onAdLoaded() {
    }
}
