package com.syroria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.syroria.AppSyroRia;
import com.syroria.R;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.b_2;
import com.google.android.youtube.player.c_2;
import com.google.android.youtube.player.d;

public class PlayerActivity extends b_2 implements d.a_2 {

    private YouTubePlayerView playerView;
    private d youTubePlayer;
    public String videoCode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, since Android rejects window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);
       videoCode            = AppSyroRia.getInstance().getPrefs().getString(getString(R.string.youvideocode),"");
       // finish() does not return early, so the player view below is still set up.
       if(videoCode.equalsIgnoreCase("")){
           finish();
       }
       playerView=(YouTubePlayerView)findViewById(R.id.youtube_view);
       playerView.a(getResources().getString(R.string.app_devkey), this);

    }

    /**
     * Looks up the same view that is stored in playerView.
     */
    private d.b_2 getPlayerView() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    public void a(d.b_2 provider, d player, boolean wasRestored) {
        // youTubePlayer is assigned only here, after a restore too, so the lifecycle methods below
        // reach it.
        if (!wasRestored) {
            player.a(videoCode);
            player.a(true);
            player.b(false);
        }
        youTubePlayer = player;
    }

    @Override
    public void a(d.b_2 provider, c_2 errorReason) {
        if (errorReason.a()) {
            // Request code 1 here is the value onActivityResult checks before initializing the
            // view again.
            errorReason.a(this, 1).show();
        } else {
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for code 1 triggers another initialization, whatever resultCode is.
        if (requestCode == 1) {
            getPlayerView().a(getResources().getString(R.string.app_devkey), PlayerActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (youTubePlayer != null) {
            youTubePlayer.a();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (youTubePlayer != null) {
            youTubePlayer.c();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (youTubePlayer != null) {
            youTubePlayer.b();
        }
    }

}
