// Stand-in for the AdMob SDK's interstitial ad. A load is answered later on the main
// looper, as the SDK does: loaded when a unit id is set and a network is connected, else failed with the
// SDK's error code (1 invalid request, 2 network error). Showing a loaded ad marks it shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private static final long ANSWER_DELAY_MS = 500;

    private final Context context;
    private String unitId;
    private AdListener listener;
    private boolean loaded;
    public boolean shown;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                int error = unitId == null || unitId.isEmpty() ? 1 : network == null || !network.isConnected() ? 2 : 0;
                loaded = error == 0;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(error);
                }
            }
        }, ANSWER_DELAY_MS);
    }

    /** Shows the ad, once it is loaded. */
    public void show() {
        shown = loaded;
    }
}
