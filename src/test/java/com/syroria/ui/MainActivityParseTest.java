package com.syroria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syroria.Host;
import com.syroria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** parseResponse as the first page arrives; no server answers, so the loading row waits for it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityParseTest {

    private static String entry(String videoId, String publishedAt) {
        return "{\"snippet\":{\"publishedAt\":\"" + publishedAt + "\",\"title\":\"" + videoId + "\",\"resourceId\":{\"videoId\":\"" + videoId + "\"},"
                + "\"thumbnails\":{\"default\":{},\"medium\":{\"url\":\"http://127.0.0.1/" + videoId + ".png\"},\"high\":{}}}}";
    }

    @Test
    public void aBrokenEntryKeepsTheOnesBeforeItAndTheLoadingRowGoes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.getRecyclerView();
        assertEquals(1, list.getAdapter().getItemCount());

        main.parseResponse("{\"pageInfo\":{\"totalResults\":3,\"resultsPerPage\":10},\"items\":["
                + entry("a", "2017-03-05T10:00:00.000Z") + "," + entry("b", "not a date") + ",{\"snippet\":{}}," + entry("c", "2017-03-06") + "]}");

        assertTrue(Host.holds(list, 2));
        assertEquals("05\nMar", ((TextView) Host.bindRow(list, 0).findViewById(R.id.tv_date)).getText().toString());
        assertEquals("", ((TextView) Host.bindRow(list, 1).findViewById(R.id.tv_date)).getText().toString());
    }
}
