/*
 * Writes a fully populated vItem to a Parcel, reads it back through CREATOR and expects every
 * declared field to be equal.
 */
package com.syroria.model;

import android.os.Parcel;

import com.syroria.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class vItemTest {

    @Test
    public void aParcelRoundTripKeepsEveryField() throws Exception {
        vItem item = new vItem("kind", "etag", "id", "publishedAt", "channelId", "title", "description", "defaultUrl",
                1, 2, "mediumUrl", 3, 4, "highUrl", 5, 6, "videoId", 7);
        // Fields outside the constructor are set too, so the round trip covers them as well.
        item.extra = "extra";
        item.category = 8;
        item.flags = 9;
        item.setFavorite(true);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds to the start; without it, reading would begin after the written data.
        parcel.setDataPosition(0);

        Host.assertSameFields(item, vItem.CREATOR.createFromParcel(parcel));
    }
}
