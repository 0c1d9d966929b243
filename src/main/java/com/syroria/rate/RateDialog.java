/*
 * Static helper that shows a rate-this-app dialog and records the user's choice in the
 * "RateThisApp" shared preferences. show builds an AlertDialog whose buttons and cancel path first
 * notify the listener, if one is set, and then write preferences. Rate opens the Play Store page
 * and sets opt-out; the neutral button or a cancel clears the install date and launch count and
 * stores the ask-later time; No sets opt-out. dialogRef holds the open dialog weakly, so a second
 * show call is ignored while one is still showing.
 */
package com.syroria.rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.syroria.R;

import java.lang.ref.WeakReference;
import java.util.Date;

public class RateDialog {
    private static final String TAG = RateDialog.class.getSimpleName();
    /**
     * Filled with the default thresholds of 7 launches and 10 days by the static block; setConfig
     * replaces it.
     */
    private static RateDialogConfig config;
    private static RateDialogListener listener = null;
    private static WeakReference<AlertDialog> dialogRef = null;


    private static Date installDate = new Date();
    private static int launchTimes = 0;
    /**
     * In-memory copy of the stored opt-out flag, kept in step by setOptedOut.
     */
    private static boolean optedOut = false;
    private static Date askLaterDate = new Date();


    static {
        config = new RateDialogConfig();
    }

    public static void setConfig(RateDialogConfig config) {
        RateDialog.config = config;
    }

    public static void setListener(RateDialogListener listener) {
        RateDialog.listener = listener;
    }

    public static void show(Context context) {
         showDialog(context, new AlertDialog.Builder(context));
    }

    private static void showDialog(final Context context, AlertDialog.Builder builder) {
        // A live dialog is still referenced, so no second dialog is stacked on top of it.
        if (dialogRef != null && dialogRef.get() != null) {
            return;
        }

        // Default values
        int titleId = config.titleRes != 0 ? config.titleRes : R.string.rta_dialog_title;
        // A resource id of 0 in the config means unset, so each label falls back to the built-in
        // rta_ string.
        int messageId = config.messageRes != 0 ? config.messageRes : R.string.rta_dialog_message;
        int cancelId = config.cancelRes != 0 ? config.cancelRes : R.string.rta_dialog_cancel;
        int noId = config.noRes != 0 ? config.noRes : R.string.rta_dialog_no;
        int yesId = config.okRes != 0 ? config.okRes : R.string.rta_dialog_ok;


        builder.setTitle(titleId);
        builder.setMessage(messageId);
        builder.setPositiveButton(yesId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onRate();
                }

                // The URL is built from the running app's package name, so it always points at
                // this app's store listing.
                String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);

                // Opt-out is stored after the store page opens, so rating counts as a final
                // answer.
                setOptedOut(context, true);
            }
        });
        builder.setNeutralButton(cancelId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onRemindLater();
                }

                // Removing install date and launch count restarts both counters, and the current
                // time is saved as the ask-later date.
                clearPreferences(context);
                setAskLaterDate(context);
            }
        });
        builder.setNegativeButton(noId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onDecline();
                }

                setOptedOut(context, true);
            }
        });


        // Back or a touch outside the dialog is treated the same as the neutral "later" button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onRemindLater();
                }

                clearPreferences(context);
                setAskLaterDate(context);
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs after any button or a cancel, clearing the reference so a later show call
                // is allowed again.
                dialogRef.clear();
            }
        });

        // builder.show() creates and displays the dialog; only a weak reference is kept, so the
        // dialog can still be collected.
        dialogRef = new WeakReference<>(builder.show());
    }


    private static void clearPreferences(Context context) {
        // All helpers must use the same file name "RateThisApp".
        final SharedPreferences prefs = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        editor.remove("rta_install_date");
        editor.remove("rta_launch_times");
        // commit writes synchronously before returning, unlike apply.
        editor.commit();
    }

    private static void setOptedOut(Context context, boolean optedOut) {
        final SharedPreferences prefs = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("rta_opt_out", optedOut);
        editor.commit();
        RateDialog.optedOut = optedOut;
    }

    private static void setAskLaterDate(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        // Stores the current time in epoch milliseconds.
        editor.putLong("rta_ask_later_date", System.currentTimeMillis());
        editor.commit();
    }

    public static class RateDialogConfig {
        private int launchThreshold;
        private int daysThreshold;
        private int titleRes;
        private int messageRes;
        private int okRes;
        private int noRes;
        private int cancelRes;

        /**
         * All resource fields start at 0, which showDialog reads as "use the default string".
         */
        public RateDialogConfig(int launchThreshold, int daysThreshold) {
            titleRes = 0;
            messageRes = 0;
            okRes = 0;
            noRes = 0;
            cancelRes = 0;
            this.launchThreshold = launchThreshold;
            this.daysThreshold = daysThreshold;
        }

        /**
         * Defaults: 7 launches and 10 days.
         */
        public RateDialogConfig() {
            this(7, 10);
        }


    }

    /**
     * Each callback runs before the matching preferences are written.
     */
    public interface RateDialogListener {
        public void onRate();
        public void onRemindLater();
        public void onDecline();
    }
}
