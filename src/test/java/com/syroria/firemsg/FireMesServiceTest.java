/*
 * Delivers a push message to FireMesService through the messaging-event intent and checks the
 * notification it posts: the app name as title, the message body as text, the launcher icon,
 * auto-cancel, and a tap intent aimed at MainActivity.
 */
package com.syroria.firemsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.syroria.R;
import com.syroria.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FireMesServiceTest {

    @Test
    public void aPushMessagePostsANotificationThatOpensTheMainScreen() {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra(RemoteMessage.BODY, "A new episode is out");
        // create() and then startCommand with flags 0 and start id 1 is the path a delivered
        // message takes into the service.
        Robolectric.buildService(FireMesService.class, message).create().startCommand(0, 1);

        Context app = RuntimeEnvironment.getApplication();
        // The notification is looked up by id 0, so the service must post under that id.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(posted).getContentTitle());
        assertEquals("A new episode is out", shadowOf(posted).getContentText());
        assertEquals(R.mipmap.ic_launcher, posted.icon);
        // A bitmask test, because other flags may be set alongside auto-cancel.
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The saved intent behind the pending intent names the component that a tap opens.
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
