// Stand-in for the YouTube Android Player API's player, its initialisation listener and the
// provider that initialises it.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    /** Loads the video with this code and plays it. */
    void loadVideo(String videoCode);

    /** Sets full screen. */
    void setFullscreen(boolean fullscreen);

    /** Shows or hides the full-screen button. */
    void setShowFullscreenButton(boolean show);

    /** Releases the player. */
    void release();

    /** Plays. */
    void play();

    /** Pauses. */
    void pause();

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    interface Provider {
        /** Initialises a player with the developer key and reports to the listener. */
        void initialize(String developerKey, OnInitializedListener listener);
    }
}
