// Stand-in for the YouTube Android Player API's initialisation failure reason.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID;

    /** Whether the user can resolve the failure: not for a bad key. */
    public boolean isUserRecoverableError() {
        return false;
    }

    /** A dialog that tells of the failure. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(toString()).create();
    }
}
