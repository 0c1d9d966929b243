// Stand-in for the StartApp ad SDK's initialiser: no ad service is reached here.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
    /** Initialises the SDK with the account and app ids; the stand-in has nothing to set up. */
    public static void init(Activity activity, String accountId, String appId, boolean returnAds) {
    }
}
