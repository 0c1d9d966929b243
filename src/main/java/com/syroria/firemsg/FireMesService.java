/*
 * Firebase messaging service that turns a received message into a system notification.
 * onMessageReceived passes the notification body to showNotification. That method builds a
 * notification whose tap opens MainActivity through a TaskStackBuilder back stack, posts it, and
 * then plays the default notification sound.
 */
package com.syroria.firemsg;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.syroria.R;
import com.syroria.ui.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FireMesService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Expects a notification payload; for a data-only message getNotification() returns null.
        showNotification(remoteMessage.getNotification().getBody());
    }

    private void showNotification(String messageBody) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setAutoCancel(true)
                        .setContentText(messageBody);

        Intent resultIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity to the front instead
        // of stacking a new instance on top of it.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the parent activities declared for MainActivity, so Back from the opened screen
        // navigates up through them.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras each time.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        builder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 0 is fixed, so each new message replaces the previous notification instead of adding
        // another.
        notificationManager.notify(0, builder.build());
        // The sound is played separately. Any exception here is only logged, and the notification
        // stays posted.
        try {

            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
