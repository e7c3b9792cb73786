/*
 * Drives the app's Firebase messaging service under Robolectric by handing it message intents and
 * reading back what the notification manager holds. It also starts the instance-id service to
 * check that a stored token reaches the push API server. JUnit makes a new test instance per test,
 * so the messaging service is built and created once per test and then takes every message of that
 * test through startCommand. The notification list it returns is cumulative, so checks look a
 * notification up by its text. Results depend on state set before each call: the Android id and
 * stored token, or which activities are started.
 */
package com.renrevo.sticky.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.renrevo.sticky.R;
import com.renrevo.sticky.gallery.GalleryActivity;
import com.renrevo.sticky.home.HomeActivity;
import com.renrevo.sticky.host.PushApiServer;
import com.renrevo.sticky.starter.ui.StarterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Push messages: a data message becomes a notification while the app is in the background; a refreshed token is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built and created once per test instance, then fed each message of the test in turn through
     * startCommand, as one running service would be.
     */
    private final ServiceController<StickyFirebaseMessagingService> messaging =
            Robolectric.buildService(StickyFirebaseMessagingService.class).create();
    /**
     * Only the token test starts it, so it stays null elsewhere and stopServer checks before
     * stopping.
     */
    private PushApiServer pushApi;

    @After
    public void stopServer() {
        if (pushApi != null) {
            pushApi.stop();
        }
    }

    /** Hands in a message as Firebase does: an intent whose extras are the message's data. */
    private List<Notification> receive(String... data) {
        // Every message carries the from extra; the remaining extras come from the key, value
        // pairs.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender-1");
        // Reads the varargs as pairs, so an odd count would index past the end; every caller
        // passes whole pairs.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // Flags 0 and start id 1 on each delivery.
        messaging.withIntent(intent).startCommand(0, 1);
        // Returns every notification the manager holds so far in this test, not just one this
        // message posted, so callers either find one by text or compare counts.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Matches on the text extra; a notification without one would throw on toString, and no match
     * fails the test.
     */
    private static Notification withText(List<Notification> notifications, String text) {
        for (Notification notification : notifications) {
            if (text.equals(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) {
                return notification;
            }
        }
        throw new AssertionError("no notification with text " + text);
    }

    @Test
    public void backgroundMessagesPostNotificationsThatOpenTheirLink() throws Exception {
        String[][] messages = {
                {"New sticker packs are here", "https://stickers.example/packs"},
                {"Make a burst sticker today", "sticky://camera/burst"}};
        for (String[] message : messages) {
            // On the second pass the first message's notification is still posted, so the lookup
            // picks the right one out of two.
            Notification notification = withText(receive("message", message[0], "link", message[1]), message[0]);

            assertEquals("Sticky", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
            // Auto-cancel lets the notification go away once tapped.
            assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
            // Sending the content intent must start StarterActivity with the message's link as its
            // data, for a web link and a custom-scheme link alike.
            notification.contentIntent.send();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(StarterActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(Uri.parse(message[1]), opened.getData());
        }
    }

    @Test
    public void refreshedTokenReachesThePushApi() throws Exception {
        pushApi = PushApiServer.start();
        // A device has an Android id, which the push API's requests carry; Robolectric's settings start without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0d3c9b7f2468");
        // The token is written before the service starts and the test expects exactly this value
        // uploaded; commit writes it synchronously.
        app.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE)
                .edit().putString("token", "refreshed-token-7").commit();

        Robolectric.buildService(StickyFirebaseInstanceIdService.class).create().startCommand(0, 1);

        // Waits up to 10 seconds; exactly one registration must arrive, carrying the token and the
        // package name as app_id.
        List<Map<String, String>> registrations = pushApi.awaitRegistration(10, TimeUnit.SECONDS);
        assertEquals(1, registrations.size());
        assertEquals("refreshed-token-7", registrations.get(0).get("token"));
        assertEquals("com.renrevo.sticky", registrations.get(0).get("app_id"));
    }

    @Test
    public void nothingIsPostedWhileAnyOfTwoActivitiesIsStarted() {
        // setup runs create, start and resume, so HomeActivity is started and the first message
        // posts nothing.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(receive("message", "first", "link", "sticky://a").isEmpty());

        // Gallery is started before home stops, so one of the two is always started and the second
        // message posts nothing either.
        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class).setup();
        home.pause().stop();
        assertTrue(receive("message", "second", "link", "sticky://b").isEmpty());

        // With both stopped the third message is posted.
        gallery.pause().stop();
        assertNotNull(withText(receive("message", "third", "link", "sticky://c"), "third"));
        // Once home starts again the fourth posts nothing: the list still holds only the third's
        // notification, so its size stays 1.
        home.start();
        assertEquals(1, receive("message", "fourth", "link", "sticky://d").size());
    }

    @Test
    public void messageMissingMessageOrLinkPostsNothing() {
        // A message alone, a link alone, or only a notification body key each post nothing; both
        // data keys are needed.
        assertTrue(receive("message", "no link").isEmpty());
        assertTrue(receive("link", "sticky://no-message").isEmpty());
        assertTrue(receive("gcm.notification.body", "notification only").isEmpty());
    }
}
