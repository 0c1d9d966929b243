/*
 * Drives RateDialog on a FavouriteActivity host. It clicks each button and checks which listener
 * callback ran and what the RateThisApp preferences hold afterwards, and that a second show adds
 * nothing while one dialog is open.
 */
package com.syroria.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.syroria.ui.FavouriteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * Each callback appends its word here in order, so one string shows both which callbacks ran
     * and their sequence.
     */
    private final StringBuilder told = new StringBuilder();
    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void listen() {
        activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        prefs = activity.getSharedPreferences("RateThisApp", 0);
        RateDialog.setListener(new RateDialog.RateDialogListener() {
            @Override
            public void onRate() {
                told.append("rate ");
            }

            @Override
            public void onRemindLater() {
                told.append("later ");
            }

            @Override
            public void onDecline() {
                told.append("decline ");
            }
        });
    }

    private void press(int button) {
        RateDialog.show(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the work the click posted to the main looper before the assertions read
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachButtonTellsTheListenerAndKeepsItsPreferences() {
        // The counters are seeded so the test can see that remind-later removes them.
        prefs.edit().putLong("rta_install_date", 1).putInt("rta_launch_times", 2).commit();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("later ", told.toString());
        assertFalse(prefs.contains("rta_install_date") || prefs.contains("rta_launch_times"));
        assertTrue(prefs.contains("rta_ask_later_date"));
        assertFalse(prefs.getBoolean("rta_opt_out", false));

        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("later decline ", told.toString());
        assertTrue(prefs.getBoolean("rta_opt_out", false));

        // Preferences are cleared so that a true opt-out afterwards can only come from the
        // positive button.
        prefs.edit().clear().commit();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("later decline rate ", told.toString());
        assertTrue(prefs.getBoolean("rta_opt_out", false));
        // Rating opens this package's store page as the next activity.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.syroria"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void onlyOneDialogShowsAtATime() {
        RateDialog.show(activity);
        RateDialog.show(activity);
        // getShownDialogs counts every dialog shown in the test, so two shows giving one dialog
        // proves the second was refused.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        press(DialogInterface.BUTTON_NEUTRAL);
        // After a dismissal a new dialog may show, which brings the running count to two.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
