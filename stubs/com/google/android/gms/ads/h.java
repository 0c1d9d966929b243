// Stand-in for the AdMob SDK's initialiser (MobileAds): no ad service is reached here.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    /** Initialises the ad SDK for an app id; the stand-in has nothing to set up. */
    public static void a(Context context, String appId) {
    }
}
