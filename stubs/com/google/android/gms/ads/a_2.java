// Stand-in for the AdMob SDK's listener base class (AdListener): every callback does nothing.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load, with the SDK's error code. */
    public void a(int errorCode) {
    }

    /** The ad was loaded. */
    public void b() {
    }
}
