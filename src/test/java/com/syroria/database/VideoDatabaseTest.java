/*
 * Checks the favourites database reached through the application instance: saved videos come back
 * whole and newest first, and lookup and deletion use the videoId argument, not the id field. The
 * counts assume each test starts with nothing saved.
 */
package com.syroria.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syroria.AppSyroRia;
import com.syroria.Host;
import com.syroria.model.vItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoDatabaseTest {
    private final VideoDatabase database = AppSyroRia.getInstance().getDatabase();

    /**
     * Every field is derived from number so that a swapped column shows up. number must be a
     * single digit so that publishedAt gets a two-digit day.
     */
    private static vItem video(String videoId, int number) {
        return new vItem("kind" + number, "etag" + number, "id" + number, "2017-03-0" + number, "channel" + number, "title" + number,
                "description" + number, "default" + number, 120 + number, 90 + number, "medium" + number, 320 + number, 180 + number,
                "high" + number, 480 + number, 360 + number, videoId, number);
    }

    @Test
    public void savedVideosComeBackWithEveryFieldNewestFirst() throws Exception {
        vItem older = video("older", 1), newer = video("newer", 2);
        database.insertVideo(older);
        database.insertVideo(newer);

        List<vItem> saved = database.getAllVideos();
        assertEquals(2, saved.size());
        // The newer video has both the later date and the later insert, so this order holds for
        // either way of sorting.
        Host.assertSameFields(newer, saved.get(0));
        Host.assertSameFields(older, saved.get(1));
    }

    @Test
    public void hasVideoAndDeleteVideoGoByTheVideoId() {
        database.insertVideo(video("kept", 1));
        database.insertVideo(video("gone", 2));
        assertTrue(database.hasVideo("gone"));
        // The second video's id field is "id2", so false here shows that hasVideo matches videoId
        // only.
        assertFalse(database.hasVideo("id2"));

        database.deleteVideo("gone");
        assertFalse(database.hasVideo("gone"));
        assertTrue(database.hasVideo("kept"));
        // Only the deleted video is gone; the other stays.
        assertEquals(1, database.getAllVideos().size());
    }
}
