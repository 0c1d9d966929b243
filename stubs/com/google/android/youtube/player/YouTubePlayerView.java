// Stand-in for the YouTube Android Player API's player view. It plays nothing: its player keeps the
// loaded video code and whether it plays. A non-empty developer key initialises it; an empty one fails.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements d.b_2 {
    public Player player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a(String developerKey, d.a_2 listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            listener.a(this, c_2.DEVELOPER_KEY_INVALID);
            return;
        }
        player = new Player();
        listener.a(this, player, false);
    }

    public static class Player implements d {
        public String videoCode;
        public boolean playing, released;

        @Override
        public void a(String videoCode) {
            this.videoCode = videoCode;
            playing = true;
        }

        @Override
        public void a(boolean fullscreen) {
        }

        @Override
        public void b(boolean show) {
        }

        @Override
        public void a() {
            playing = false;
            released = true;
        }

        @Override
        public void b() {
            playing = videoCode != null && !released;
        }

        @Override
        public void c() {
            playing = false;
        }
    }
}
