/*
 * Exercises the main screen against the local playlist server. It covers the first page with
 * hearts for saved videos, paging to the end, offline handling with a snackbar that closes the
 * screen, saving from the list, sharing, the rating prompt on back, and the interstitial schedule.
 * Most tests begin with startWithFirstPage, which returns once ten rows and no loading row are
 * listed.
 */
package com.syroria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.syroria.AppSyroRia;
import com.syroria.Host;
import com.syroria.R;
import com.syroria.model.vItem;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @ClassRule
    public static final ExternalResource SERVER = Host.playlistServer();

    private static MainActivity startWithFirstPage() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idleUntil(() -> Host.holds(main.getRecyclerView(), 10));
        return main;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the resource id behind the row's heart drawable; iv_unfavorite is the heart in both
     * states.
     */
    private static int heart(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_unfavorite)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Keeps the network info saved when going offline so setOnline(true) can put it back. Calling
     * setOnline(true) first would restore whatever an earlier test saved, or null.
     */
    private static NetworkInfo connected;

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline saves the current info before replacing it with null, which NetworkUtils
        // reads as no network.
        connected = online ? connected : manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(online ? connected : null);
    }

    private static void assertOfflineSnackbarClosesTheScreen(MainActivity main) {
        // The snackbar appears through the looper, so the looper is idled before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.nointernet), ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startListsTheFirstPageWithSavedVideosHearted() throws Exception {
        // Only videoId is set, because the heart state is matched by video id alone; this is the
        // second row's video.
        vItem saved = new vItem();
        saved.setVideoId("syVid22Xq2");
        AppSyroRia.getInstance().getDatabase().insertVideo(saved);

        RecyclerView list = startWithFirstPage().getRecyclerView();

        View first = Host.bindRow(list, 0);
        assertEquals("Episode 23: The old bridge", text(first, R.id.tv_title));
        // The badge is the day, a newline and the short month of the first entry's publish time.
        assertEquals("20\nJun", text(first, R.id.tv_date));
        assertEquals(R.drawable.ic_unfavorite, heart(first));
        assertEquals(R.drawable.ic_favorite, heart(Host.bindRow(list, 1)));
    }

    @Test
    public void scrollingToTheEndLoadsEveryPageInOrderThenStops() throws Exception {
        RecyclerView list = startWithFirstPage().getRecyclerView();
        // Reaching row 9 asks for page two, giving 20 rows. Row 19 asks for page three, the last
        // three rows. Row 22 then asks for nothing more.
        list.scrollToPosition(9);
        Host.idleUntil(() -> Host.holds(list, 20));
        list.scrollToPosition(19);
        Host.idleUntil(() -> Host.holds(list, 23));
        list.scrollToPosition(22);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Host.holds(list, 23));
        // The expected titles are the fourth tab-separated column of the playlist.tsv lines whose
        // first column is the app_playlist string, in file order.
        List<String> titles = Files.readAllLines(Paths.get("stubs", "playlist", "playlist.tsv")).stream()
                .filter(line -> line.startsWith(RuntimeEnvironment.getApplication().getString(R.string.app_playlist) + "\t"))
                .map(line -> line.split("\t")[3]).collect(Collectors.toList());
        for (int position = 0; position < 23; position++) {
            assertEquals(titles.get(position), text(Host.bindRow(list, position), R.id.tv_title));
        }
    }

    @Test
    public void offlineAtStartTheSnackbarSaysSoAndItsOkCloses() {
        setOnline(false);
        assertOfflineSnackbarClosesTheScreen(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void offlineOnLoadMoreTheSnackbarSaysSoAndNothingIsAsked() throws Exception {
        MainActivity main = startWithFirstPage();
        setOnline(false);
        // Offline, reaching the end adds no loading row, so the count is still ten without any
        // idling.
        main.getRecyclerView().scrollToPosition(9);
        assertTrue(Host.holds(main.getRecyclerView(), 10));
        assertOfflineSnackbarClosesTheScreen(main);
    }

    @Test
    public void theListHeartSavesAndDeletesTheVideo() throws Exception {
        View row = Host.bindRow(startWithFirstPage().getRecyclerView(), 0);

        // The same click on the first video's heart saves it and then deletes it.
        row.findViewById(R.id.iv_unfavorite).performClick();
        assertTrue(AppSyroRia.getInstance().getDatabase().hasVideo("syVid23Xq3"));
        assertEquals(R.drawable.ic_favorite, heart(row));

        row.findViewById(R.id.iv_unfavorite).performClick();
        assertFalse(AppSyroRia.getInstance().getDatabase().hasVideo("syVid23Xq3"));
        assertEquals(R.drawable.ic_unfavorite, heart(row));
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() throws Exception {
        MainActivity main = startWithFirstPage();
        main.findViewById(R.id.iv_share).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.app_name)));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.syroria"));
    }

    @Test
    public void backAsksForARatingUntilRatedThenLeaves() throws Exception {
        MainActivity later = startWithFirstPage();
        later.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(later.isFinishing());

        MainActivity main = startWithFirstPage();
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        assertEquals("1", AppSyroRia.getInstance().getPrefs().getString(main.getString(R.string.rate), "0"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        // With the rating stored, back no longer asks and closes at once.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theInterstitialIsShownFiveSecondsAfterStartAndAFailedLoadLoadsAgain() throws Exception {
        MainActivity main = startWithFirstPage();
        setOnline(false);
        // At five seconds the ad is loaded while offline, and that load fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        InterstitialAd failed = main.interstitialAd;
        // Within half a second a new InterstitialAd replaces the failed one, which was never
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotSame(failed, main.interstitialAd);
        assertFalse(failed.shown);

        setOnline(true);
        // Once online, the next load succeeds and the ad is shown within another half second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(main.interstitialAd.shown);
    }
}
