/*
 * Feeds MainActivity.parseResponse a hand-written first page, and points the activity at a silent
 * server, an absent one and a refusing one on PlaylistServer.PORT. Each case checks that the
 * loading row goes away and that rows parsed before a broken entry stay. This class takes that
 * port itself, so it has no server rule.
 */
package com.syroria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syroria.Host;
import com.syroria.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import playlist.PlaylistServer;

/** The first page as parseResponse and the failure paths take it, with no playlist stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityParseTest {

    /**
     * Builds the JSON for one playlist item, with title and videoId both set to videoId. The
     * default and high thumbnails are empty objects; only medium has a url.
     */
    private static String entry(String videoId, String publishedAt) {
        return "{\"snippet\":{\"publishedAt\":\"" + publishedAt + "\",\"title\":\"" + videoId + "\",\"resourceId\":{\"videoId\":\"" + videoId + "\"},"
                + "\"thumbnails\":{\"default\":{},\"medium\":{\"url\":\"http://127.0.0.1/" + videoId + ".png\"},\"high\":{}}}}";
    }

    @Test
    public void aBrokenEntryKeepsTheOnesBeforeItAndTheLoadingRowGoesAndNoTokenEndsPaging() throws Exception {
        // A port that takes the request and never answers, so the loading row waits for parseResponse.
        try (ServerSocket silent = new ServerSocket(PlaylistServer.PORT)) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = main.getRecyclerView();
            // The only row is the loading row, because the request is still waiting.
            assertEquals(1, list.getAdapter().getItemCount());

            main.parseResponse("{\"pageInfo\":{\"totalResults\":3,\"resultsPerPage\":10},\"items\":["
                    + entry("a", "2017-03-05T10:00:00.000Z") + "," + entry("b", "not a date") + ",{\"snippet\":{}}," + entry("c", "2017-03-06") + "]}");

            assertTrue(Host.holds(list, 2));
            assertEquals("05\nMar", ((TextView) Host.bindRow(list, 0).findViewById(R.id.tv_date)).getText().toString());
            // "b" has an unparseable date and gets an empty badge.
            assertEquals("", ((TextView) Host.bindRow(list, 1).findViewById(R.id.tv_date)).getText().toString());

            // The JSON has no nextPageToken, so reaching the end adds no loading row and the count
            // stays at two.
            list.scrollToPosition(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Host.holds(list, 2));
        }
    }

    @Test
    public void aFailedRequestOrAnErrorStatusDropsTheLoadingRow() throws Exception {
        RecyclerView unreachable = Robolectric.buildActivity(MainActivity.class).setup().get().getRecyclerView();
        // Nothing listens on the port here, so the request fails and the loading row is removed.
        Host.idleUntil(() -> Host.holds(unreachable, 0));

        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", PlaylistServer.PORT), 0);
        refusing.createContext("/", exchange -> {
            // 403 with length -1 sends no body. This is an error status, not a failed connection,
            // and it must drop the row too.
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        refusing.start();
        try {
            RecyclerView refused = Robolectric.buildActivity(MainActivity.class).setup().get().getRecyclerView();
            Host.idleUntil(() -> Host.holds(refused, 0));
        } finally {
            refusing.stop(0);
        }
    }
}
