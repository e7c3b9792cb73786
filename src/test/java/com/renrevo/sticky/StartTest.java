/*
 * Drives the app under Robolectric from its launcher activity to HomeActivity and checks the side
 * effects of starting: a push token posted to a local PushApiServer, analytics events seen through
 * an AppAnalytics listener or the Answers client, install state derived from a stored version
 * string, and sticker files removed when the home screen resumes. The tests share only the pushApi
 * field. A test that starts a server sets it so the @After hook can stop it, and a test that stops
 * the server itself must null it first. Uploads finish on other threads, so events are gathered by
 * recordEvents and polled by awaitEvent.
 */
package com.renrevo.sticky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.iid.FirebaseInstanceId;
import com.renrevo.sticky.home.HomeActivity;
import com.renrevo.sticky.host.AppHost;
import com.renrevo.sticky.host.PushApiServer;
import com.renrevo.sticky.init.InstallEventReporter;
import com.renrevo.sticky.stickers.ImageLayer;
import com.renrevo.sticky.stickers.ImageMeta;
import com.renrevo.sticky.stickers.Sticker;
import com.renrevo.sticky.stickers.StickerFiles;
import com.renrevo.sticky.stickers.StickersRepository;
import com.seltatia.a.AppAnalytics;
import com.seltatia.a.b.EventBuilder;
import com.seltatia.core.device.DeviceInfo;
import com.seltatia.core.install.InstallTracker;
import com.seltatia.storage.files.FileManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The app's start: launcher to home screen, push token upload, install and start analytics, cleanup. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Null whenever no running server needs stopping after the test.
     */
    private PushApiServer pushApi;

    /**
     * Runs after every test, failed ones included, so a server left running by a failed assertion
     * is still stopped before the next test starts.
     */
    @After
    public void stopServer() {
        if (pushApi != null) {
            pushApi.stop();
        }
    }

    private static List<EventBuilder> recordEvents() {
        // Synchronized because the listener may add events from background threads while a test
        // reads the list; iteration must hold the list's own lock, as awaitEvent does.
        List<EventBuilder> events = Collections.synchronizedList(new ArrayList<>());
        // Only events emitted after this call reach the list; events from application start
        // happened earlier and must be read from Answers instead.
        AppAnalytics.getInstance().addListener(events::add);
        return events;
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 seconds, and returns the first event in
     * arrival order whose name matches exactly; on timeout the AssertionError fails the test and
     * names the missing event.
     */
    private static EventBuilder awaitEvent(List<EventBuilder> events, String name) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Holding the list's lock blocks concurrent adds during the scan, so the for-each loop
            // cannot hit a ConcurrentModificationException.
            synchronized (events) {
                for (EventBuilder event : events) {
                    if (event.getName().equals(name)) {
                        return event;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no event " + name);
    }

    /**
     * The launcher activity must finish itself and name HomeActivity as its next started activity;
     * the home is then built from that exact intent, so it receives whatever extras the launcher
     * forwarded.
     */
    private static HomeActivity startHome() throws Exception {
        Activity starter = AppHost.launch();
        assertTrue(starter.isFinishing());
        Intent next = shadowOf(starter).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return (HomeActivity) AppHost.start(next);
    }

    @Test
    public void launcherOpensHomeAndRegistersPushToken() throws Exception {
        pushApi = PushApiServer.start();
        List<EventBuilder> events = recordEvents();

        HomeActivity home = startHome();
        TabLayout tabs = home.findViewById(ResourceIds.Id.home_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("CAMERA", tabs.getTabAt(0).getText().toString());
        assertEquals("STICKERS", tabs.getTabAt(1).getText().toString());

        // Waits up to 10 s for the registration that the home start triggers; exactly one request
        // is expected, carrying the current instance token and the package name as app_id.
        List<Map<String, String>> registrations = pushApi.awaitRegistration(10, TimeUnit.SECONDS);
        assertEquals(1, registrations.size());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), registrations.get(0).get("token"));
        assertEquals("com.renrevo.sticky", registrations.get(0).get("app_id"));
        assertEquals("success", awaitEvent(events, "upload_push_token").getParams().get("result"));

        // App.onCreate ran before this test could listen: its events reached the Answers listener.
        List<String> sent = new ArrayList<>();
        for (CustomEvent event : Answers.getInstance().getCustomEvents()) {
            sent.add(event.getEventName());
        }
        assertTrue(sent.toString(), sent.contains("application_installed"));
        assertTrue(sent.toString(), sent.contains("application_start"));
        // The upload event must carry each of these shared device parameters as non-null values;
        // the values themselves are not checked.
        Map<String, Object> params = awaitEvent(events, "upload_push_token").getParams();
        for (String key : new String[] {"uuid", "recorded_at", "device_name", "os_version", "app_version",
                "app_id", "os_name", "cpu", "language", "country"}) {
            assertNotNull(key, params.get(key));
        }
    }

    @Test
    public void installStateFollowsStoredVersion() {
        Context context = RuntimeEnvironment.getApplication();
        String[] version = {"1.0"};
        // The one-element array lets the version supplier lambda read a value that the test
        // changes later.
        DeviceInfo device = new DeviceInfo(context, () -> version[0]);
        // Clearing the tracker's store makes the first check see a fresh install, whatever earlier
        // tests left behind.
        context.getSharedPreferences("install_tracker", Context.MODE_PRIVATE).edit().clear().commit();
        List<EventBuilder> events = recordEvents();
        InstallEventReporter reporter = new InstallEventReporter();

        // Three checks are traced here: the first, on the cleared store, reports an install; the
        // second, with the same version, reports nothing; the third, after the version changes,
        // reports an update. That gives exactly two events.
        reporter.trackInstallStatus(new InstallTracker(context, device).checkInstallState());
        reporter.trackInstallStatus(new InstallTracker(context, device).checkInstallState());
        version[0] = "1.1";
        reporter.trackInstallStatus(new InstallTracker(context, device).checkInstallState());

        assertEquals(2, events.size());
        assertEquals("application_installed", events.get(0).getName());
        assertEquals("application_updated", events.get(1).getName());
    }

    @Test
    public void resumeDeletesStaleStickersAndKeepsFinished() throws Exception {
        HomeActivity home = startHome();
        StickersRepository repository = home.deleteStickerService.getStickerRepository();
        StickerFiles files = new StickerFiles(new FileManager(home));
        // The two stickers differ only in their ImageMeta, null for the stale one and 10 by 10 for
        // the finished one, and that difference decides which one the resume deletes.
        repository.saveSticker(new Sticker("stale", null, 0, 1, new ImageLayer(), Collections.emptyList()));
        repository.saveSticker(new Sticker("finished", new ImageMeta(10, 10), 0, 1, new ImageLayer(), Collections.emptyList()));
        for (String id : new String[] {"stale", "finished"}) {
            // mkdirs because the photo directory may not exist yet; createNewFile returns false
            // for an existing file, so the assertion also catches files left by an earlier test.
            files.getOriginalPhotoFile(id).getParentFile().mkdirs();
            assertTrue(files.getOriginalPhotoFile(id).createNewFile());
        }

        // Setting up a second HomeActivity runs its resume, which starts the deletion in the
        // background.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Polls up to 250 times, about 5 s, idling the main looper each round so work posted back
        // to the main thread is delivered, and stops as soon as the stale file is gone.
        for (int i = 0; i < 250 && files.getOriginalPhotoFile("stale").exists(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(files.getOriginalPhotoFile("stale").exists());
        assertTrue(files.getOriginalPhotoFile("finished").exists());
        assertTrue(repository.getLocalStickers().isEmpty());
        List<String> left = new ArrayList<>();
        // toBlocking().first() waits for the observable's first emission, so the list reflects the
        // repository after the cleanup.
        for (Sticker sticker : repository.getStickers().toBlocking().first()) {
            left.add(sticker.getStickerId());
        }
        assertEquals(Collections.singletonList("finished"), left);
    }

    @Test
    public void tokenUploadSkipsEmptyTokenAndReportsFailure() throws Exception {
        pushApi = PushApiServer.start();
        List<EventBuilder> events = recordEvents();
        SharedPreferences tokens = RuntimeEnvironment.getApplication()
                .getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        // An empty stored token must lead to no request reaching the server, yet the start still
        // reports the upload as a success.
        tokens.edit().putString("token", "").commit();
        startHome();
        assertEquals("success", awaitEvent(events, "upload_push_token").getParams().get("result"));
        assertTrue(pushApi.registrations().isEmpty());

        // The server goes away: the upload fails and is reported so.
        String url = pushApi.url();
        pushApi.stop();
        pushApi = null;
        System.setProperty(PushApiServer.URL_PROPERTY, url);
        // Cleared so that awaitEvent finds the second start's event rather than the success left
        // from the first.
        events.clear();
        tokens.edit().putString("token", "a-token").commit();
        startHome();
        EventBuilder failed = awaitEvent(events, "upload_push_token");
        assertEquals("failure", failed.getParams().get("result"));
        System.clearProperty(PushApiServer.URL_PROPERTY);
    }
}
