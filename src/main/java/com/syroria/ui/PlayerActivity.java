/*
 * Plays one YouTube video full screen. onCreate reads the video code from shared preferences and
 * initialises the player view with the developer key. onInitializationSuccess then loads the video
 * and stores the player, which onPause, onResume and onDestroy use. A recoverable initialisation
 * error shows a dialog, and that dialog's result runs initialisation again.
 */
package com.syroria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.syroria.AppSyroRia;
import com.syroria.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class PlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private YouTubePlayerView playerView;
    private YouTubePlayer youTubePlayer;
    /**
     * Filled from preferences in onCreate; an empty value means there is nothing to play.
     */
    public String videoCode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);
       videoCode            = AppSyroRia.getInstance().getPrefs().getString(getString(R.string.youvideocode),"");
       // finish() only schedules closing, so with an empty code the player view below is still
       // initialised.
       if(videoCode.equalsIgnoreCase("")){
           finish();
       }
       playerView=(YouTubePlayerView)findViewById(R.id.youtube_view);
       playerView.initialize(getResources().getString(R.string.app_devkey), this);

    }

    /**
     * Finds the player view again for the retry in onActivityResult.
     */
    private YouTubePlayer.Provider getPlayerView() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // youTubePlayer is assigned only here, after a restore too, so the lifecycle methods below
        // reach it.
        if (!wasRestored) {
            player.loadVideo(videoCode);
            player.setFullscreen(true);
            player.setShowFullscreenButton(false);
        }
        youTubePlayer = player;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // Request code 1 is the value onActivityResult checks before retrying.
            errorReason.getErrorDialog(this, 1).show();
        } else {
            // Fills the error_player text with the reason's string form and shows it as a long
            // toast.
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialisation is retried whatever resultCode the error dialog returns.
        if (requestCode == 1) {
            getPlayerView().initialize(getResources().getString(R.string.app_devkey), PlayerActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (youTubePlayer != null) {
            youTubePlayer.play();
        }
    }

}
