/*
 * Checks the adapter's load-more listener. Once the first ten rows are listed, scrolling near the
 * end calls it a single time, and only resetLoading lets it fire again.
 */
package com.syroria.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.syroria.Host;
import com.syroria.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoAdapterTest {
    @ClassRule
    public static final ExternalResource SERVER = Host.playlistServer();

    @Test
    public void nearTheEndTheListenerIsCalledOnceUntilResetLoading() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.getRecyclerView();
        Host.idleUntil(() -> Host.holds(list, 10));
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        // A one-element array lets the lambda count. It is set after the first page, so only the
        // scrolls below are counted.
        int[] calls = {0};
        adapter.setListener(() -> calls[0]++);

        list.scrollBy(0, 10);
        assertEquals("rows 0 to 4 shown: more than 5 rows left", 0, calls[0]);
        list.scrollBy(0, 60);
        assertEquals(1, calls[0]);
        list.scrollBy(0, 10);
        // A further scroll while still loading does not call the listener again.
        assertEquals(1, calls[0]);
        adapter.resetLoading();
        list.scrollBy(0, 10);
        // After resetLoading the same nearness to the end triggers a second call.
        assertEquals(2, calls[0]);
    }
}
