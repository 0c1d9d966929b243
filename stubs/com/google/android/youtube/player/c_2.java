// Stand-in for the YouTube Android Player API's initialisation failure reason (YouTubeInitializationResult).
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum c_2 {
    DEVELOPER_KEY_INVALID;

    /** Whether the user can resolve the failure: not for a bad key. */
    public boolean a() {
        return false;
    }

    /** A dialog that tells of the failure. */
    public Dialog a(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(toString()).create();
    }
}
