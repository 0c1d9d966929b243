// Stand-in for the AdMob SDK's initialiser: no ad service is reached here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Initialises the ad SDK for an app id; the stand-in has nothing to set up. */
    public static void initialize(Context context, String appId) {
    }
}
