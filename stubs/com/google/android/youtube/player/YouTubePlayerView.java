// Stand-in for the YouTube Android Player API's player view. It plays nothing: its player keeps the
// loaded video code and whether it plays. A non-empty developer key initialises it; an empty one fails.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {
    public Player player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            return;
        }
        player = new Player();
        listener.onInitializationSuccess(this, player, false);
    }

    public static class Player implements YouTubePlayer {
        public String videoCode;
        public boolean playing, released;

        @Override
        public void loadVideo(String videoCode) {
            this.videoCode = videoCode;
            playing = true;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void release() {
            playing = false;
            released = true;
        }

        @Override
        public void play() {
            playing = videoCode != null && !released;
        }

        @Override
        public void pause() {
            playing = false;
        }
    }
}
