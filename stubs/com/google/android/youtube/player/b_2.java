// Stand-in for the YouTube Android Player API's base activity (YouTubeBaseActivity).
package com.google.android.youtube.player;

import android.app.Activity;

public class b_2 extends Activity {
}
