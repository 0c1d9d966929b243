// Stand-in for the YouTube Android Player API's player (YouTubePlayer), its initialisation listener
// (a_2) and the provider that initialises it (b_2).
package com.google.android.youtube.player;

public interface d {
    /** Loads the video with this code and plays it. */
    void a(String videoCode);

    /** Sets full screen. */
    void a(boolean fullscreen);

    /** Shows or hides the full-screen button. */
    void b(boolean show);

    /** Releases the player. */
    void a();

    /** Plays. */
    void b();

    /** Pauses. */
    void c();

    interface a_2 {
        void a(b_2 provider, d player, boolean wasRestored);

        void a(b_2 provider, c_2 errorReason);
    }

    interface b_2 {
        /** Initialises a player with the developer key and reports to the listener. */
        void a(String developerKey, a_2 listener);
    }
}
