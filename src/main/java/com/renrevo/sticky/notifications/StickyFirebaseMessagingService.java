/*
 * Turns Firebase data messages that carry both a message and a link into a system notification,
 * but only while the app is not in the foreground. onMessageReceived filters the message and
 * builds a NotificationPayload; showNotification wraps the payload's intent in a back-stack
 * PendingIntent and posts it. AppForegroundDetector is injected in onCreate, before any message
 * arrives.
 */
package com.renrevo.sticky.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renrevo.sticky.AppForegroundDetector;
import com.renrevo.sticky.R;

import dagger.android.AndroidInjection;

import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

public class StickyFirebaseMessagingService extends FirebaseMessagingService {

    private Random random = new Random();

    @Inject
    AppForegroundDetector appForegroundDetector;

    private NotificationPayload buildPayload(Map<String, String> data) {
        String message = data.get("message");
        String link = data.get("link");
        return new NotificationPayload(link, message);
    }

    private void showNotification(NotificationPayload payload) {
        Intent intent = payload.createIntent(this);

        // addNextIntentWithParentStack places the activity's declared parents beneath it, so Back
        // from StarterActivity goes up rather than out. Request code 0 with FLAG_UPDATE_CURRENT
        // reuses a matching PendingIntent and replaces its extras.
        PendingIntent pendingIntent = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(intent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes the notification once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(payload.getMessage())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The id is drawn from 0 to 999, so separate messages usually get separate notifications;
        // a repeated id replaces the notification already showing.
        notificationManager.notify(random.nextInt(1000), builder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidInjection.inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MessagingService", "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            if (data.containsKey("message") && data.containsKey("link")) {
                NotificationPayload payload = buildPayload(data);
                // When the app is in the foreground, the payload is dropped and nothing is shown.
                if (!appForegroundDetector.isForeground()) {
                    showNotification(payload);
                }
            }
            Log.d("MessagingService", "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d("MessagingService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }
}
