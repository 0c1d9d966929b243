/*
 * Starts the local playlist server, then whatever activity the package's launch intent names. It
 * waits until a first page with no loading row is listed and prints each row's date badge and
 * title to standard output. The finally block stops the server even when the wait times out.
 */
package com.syroria;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playlist.PlaylistServer;

/**
 * The start: the playlist stand-in, then the launcher activity under Robolectric (the host here) with the
 * real AppSyroRia, until the first page has arrived; prints the main screen's rows, then stops the server.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        PlaylistServer server = Host.startPlaylistServer();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.syroria");
            // Class.forName on the launch intent's component makes the run follow the manifest's
            // launcher instead of a fixed class; setup() creates, starts and resumes it.
            Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            RecyclerView list = (RecyclerView) main.findViewById(R.id.recycleViewVideo);
            // The count > 0 check is needed because holds(list, 0) would pass on an empty list
            // before the first reply.
            Host.idleUntil(() -> list.getAdapter().getItemCount() > 0 && Host.holds(list, list.getAdapter().getItemCount()));
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                View row = Host.bindRow(list, position);
                String badge = ((TextView) row.findViewById(R.id.tv_date)).getText().toString();
                String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
                // A badge such as "05\nMar" prints as "05 Mar", which keeps each row on one line.
                System.out.println(badge.replace('\n', ' ') + "  " + title);
            }
        } finally {
            server.stop();
        }
    }
}
