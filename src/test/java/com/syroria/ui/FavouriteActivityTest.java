/*
 * Covers the favourites screen opened from the main screen's heart. It checks saved videos listed
 * with date badges, the empty text when nothing is saved, covers opening the detail with the video
 * id stored in preferences, and removal that asks first. No playlist server runs for this class;
 * only the main screen's button is used.
 */
package com.syroria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syroria.AppSyroRia;
import com.syroria.Host;
import com.syroria.R;
import com.syroria.model.vItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {

    private static void save(String videoId, String publishedAt) {
        // Title, description and medium thumbnail derive from videoId so rows can be told apart;
        // the thumbnail points at loopback.
        AppSyroRia.getInstance().getDatabase().insertVideo(new vItem("kind", "etag", "id", publishedAt, "UC", "Title " + videoId,
                "About " + videoId, "default", 120, 90, "http://127.0.0.1/" + videoId + ".png", 320, 180, "high", 480, 360, videoId, 0));
    }

    /** The favourites screen as the main screen's heart opens it. */
    private static FavouriteActivity openFavourites() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_favorite).performClick();
        // The heart's intent is only recorded, so the favourites activity is built from it.
        return Robolectric.buildActivity(FavouriteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView list(FavouriteActivity favourites) {
        return (RecyclerView) favourites.findViewById(R.id.recycleViewfavouriteVideo);
    }

    private static int emptyText(FavouriteActivity favourites) {
        return favourites.findViewById(R.id.tv_notfound).getVisibility();
    }

    private static void answer(FavouriteActivity favourites, int row, int button) {
        // Clicks the heart on a freshly bound row at that position, answers the framework
        // AlertDialog it raises, and idles the looper to apply the answer.
        Host.bindRow(list(favourites), row).findViewById(R.id.iv_unfavorite).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedVideosAreListedNewestFirstAndACoverOpensTheDetail() {
        save("older", "2017-03-05T10:00:00.000Z");
        // The second save is listed first even though its date cannot be parsed, so the order does
        // not depend on parsing it.
        save("newer", "not a date");
        FavouriteActivity favourites = openFavourites();

        assertEquals(View.GONE, emptyText(favourites));
        assertEquals(2, list(favourites).getAdapter().getItemCount());
        View newer = Host.bindRow(list(favourites), 0);
        assertEquals("Title newer", ((TextView) newer.findViewById(R.id.tv_title)).getText().toString());
        // An unparseable date gives an empty badge; a parsable one shows a two-digit day, a
        // newline and a short month.
        assertEquals("", ((TextView) newer.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("05\nMar", ((TextView) Host.bindRow(list(favourites), 1).findViewById(R.id.tv_date)).getText().toString());

        newer.findViewById(R.id.img_cover).performClick();
        Intent detail = shadowOf(favourites).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The cover stores the video id under the youvideocode preference key for the detail
        // screen.
        assertEquals("newer", AppSyroRia.getInstance().getPrefs().getString(favourites.getString(R.string.youvideocode), ""));
    }

    @Test
    public void withNothingSavedTheEmptyTextShows() {
        assertEquals(View.VISIBLE, emptyText(openFavourites()));
    }

    @Test
    public void theHeartAsksFirstNoKeepsYesRemoves() {
        save("first", "2017-03-05T10:00:00.000Z");
        save("second", "2017-03-06T10:00:00.000Z");
        FavouriteActivity favourites = openFavourites();

        // Row 0 is "second", the later save. Answering no leaves both the list and the database
        // unchanged.
        answer(favourites, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list(favourites).getAdapter().getItemCount());
        assertTrue(AppSyroRia.getInstance().getDatabase().hasVideo("second"));

        answer(favourites, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list(favourites).getAdapter().getItemCount());
        assertFalse(AppSyroRia.getInstance().getDatabase().hasVideo("second"));
        // One row is left, so the empty text stays hidden until the last removal.
        assertEquals(View.GONE, emptyText(favourites));

        answer(favourites, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list(favourites).getAdapter().getItemCount());
        assertFalse(AppSyroRia.getInstance().getDatabase().hasVideo("first"));
        assertEquals(View.VISIBLE, emptyText(favourites));
    }
}
