/*
 * Covers the detail screen reached from the first listed video and the full-screen player it
 * opens. It checks the description, banner and favourite heart, saving and removing the video, the
 * player following the activity lifecycle, and failure handling with retry. The playlist server
 * runs for the whole class.
 */
package com.syroria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;
import com.syroria.AppSyroRia;
import com.syroria.Host;
import com.syroria.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @ClassRule
    public static final ExternalResource SERVER = Host.playlistServer();

    /** The detail screen as the first row's cover opens it. */
    private static DetailActivity openFirstVideo() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idleUntil(() -> Host.holds(main.getRecyclerView(), 10));
        // The freshly bound row handles the cover click. The resulting intent is only recorded by
        // the shadow, so the activity is then built by hand.
        Host.bindRow(main.getRecyclerView(), 0).findViewById(R.id.img_cover).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Building with the captured intent passes on whatever extras the main screen put there.
        return Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
    }

    private static int heart(DetailActivity detail) {
        // The resource id the heart's drawable was created from tells favourite from unfavourite.
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_favorite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theCoverOpensTheVideosDetailWithItsBanner() throws Exception {
        DetailActivity detail = openFirstVideo();

        // The text comes from the first playlist entry the local server serves. The heart starts
        // unfavourite because nothing is saved.
        assertEquals("Episode 23 of the series: the old bridge.", ((TextView) detail.findViewById(R.id.tv_description)).getText().toString());
        assertEquals(R.drawable.ic_ac_unfavorite, heart(detail));
        assertNotNull(detail.findViewById(R.id.adView).getBackground());
    }

    @Test
    public void theDetailHeartTogglesTheSavedVideo() throws Exception {
        DetailActivity detail = openFirstVideo();

        detail.findViewById(R.id.iv_favorite).performClick();
        // This is the first row's video id. Each click flips both the database entry and the icon.
        assertTrue(AppSyroRia.getInstance().getDatabase().hasVideo("syVid23Xq3"));
        assertEquals(R.drawable.ic_ac_favorite, heart(detail));

        detail.findViewById(R.id.iv_favorite).performClick();
        assertFalse(AppSyroRia.getInstance().getDatabase().hasVideo("syVid23Xq3"));
        assertEquals(R.drawable.ic_ac_unfavorite, heart(detail));
    }

    @Test
    public void playOpensTheFullScreenPlayerThatFollowsTheActivity() throws Exception {
        DetailActivity detail = openFirstVideo();
        detail.findViewById(R.id.playvideo).performClick();
        // The player activity is built from the intent the play button started, so it receives the
        // same video code.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        PlayerActivity player = controller.get();
        YouTubePlayerView.Player video = ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).player;

        // A bitmask test on the window's flags.
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("syVid23Xq3", video.videoCode);
        assertTrue(video.playing);
        // Pausing the controller pauses playback and resuming restarts it; destroy must release
        // the player.
        controller.pause();
        assertFalse(video.playing);
        controller.resume();
        assertTrue(video.playing);
        controller.pause().stop().destroy();
        assertTrue(video.released);
    }

    @Test
    public void aPlayerRestoredAfterARecreationIsReleasedWithTheActivity() {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        YouTubePlayerView.Player restored = new YouTubePlayerView.Player();
        // As the player library hands back the player it kept over the recreation.
        controller.get().onInitializationSuccess((YouTubePlayerView) controller.get().findViewById(R.id.youtube_view), restored, true);
        // The restored player must be released too, not only a player the activity created itself.
        controller.pause().stop().destroy();
        assertTrue(restored.released);
    }

    @Test
    public void aFailedPlayerStartIsToldAndResultCodeOneRetries() throws Exception {
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        YouTubePlayerView view = (YouTubePlayerView) player.findViewById(R.id.youtube_view);

        player.onInitializationFailure(view, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
        // The message is error_player formatted with the result's enum name.
        assertEquals(player.getString(R.string.error_player, "DEVELOPER_KEY_INVALID"), ShadowToast.getTextOfLatestToast());

        YouTubePlayerView.Player first = view.player;
        // Request code 1, with result 0 and no data, re-initialises the view, which replaces its
        // player object.
        player.onActivityResult(1, 0, null);
        assertNotSame(first, view.player);
    }
}
