/*
 * Robolectric tests that drive app start, account changes, component setup and push actions
 * against a mock HTTP server. Every services call goes to that server, which answers each request
 * with the same country JSON. Io work runs on the calling thread, so stored results can be checked
 * straight after the call that caused them.
 */
package com.cydanix.singlewikia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.*;
import android.app.*;
import android.content.Intent;

import com.cydanix.singlewikia.actions.ReplyAction;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.di.app.*;
import com.cydanix.singlewikia.di.http.OkHttpModule;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.ui.PushHelperActivity;
import com.cydanix.tracker.*;

import java.util.*;

import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SingleWikiaApplicationTest {

    /**
     * As the tests read this callback: site 123, thread 45, post 678.
     */
    private static final String REPLY = "dis/123/reply/45/678";
    private final MockWebServer server = new MockWebServer();
    private final SingleWikiaApplication app = (SingleWikiaApplication) RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * ModulesHelper reads the app's real wiki resources; the bridge argument is null.
     */
    private final ReplyAction action = new ReplyAction(new ModulesHelper(new WikiPreferences(app)), null);

    // Named in the pom: io work ends at once.
    public static class IoHook extends rx.plugins.RxJavaSchedulersHook {
        @Override
        public rx.Scheduler getIOScheduler() {
            // immediate runs each task on the subscribing thread, so subscribe returns only after
            // the HTTP exchange and its preference writes are finished.
            return rx.schedulers.Schedulers.immediate();
        }
    }

    @Before
    public void setUp() {
        System.setProperty("services.url", server.url("/api").toString());
        ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse().setBody("{\"country\":\"PL\"}"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String saved(String name, String key) {
        return app.getSharedPreferences(name, 0).getString(key, null);
    }

    private Activity start(Intent intent) {
        final Activity activity = Robolectric.buildActivity(PushHelperActivity.class, intent).create().get();
        // Every handled intent must make the activity finish during create.
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void startRefreshesWhatIsStale() throws Exception {
        // Changes the default locale, which feeds the language checks run during start.
        Locale.setDefault(Locale.FRENCH);
        app.onCreate();
        // takeRequest returns the earliest request received, so the header checks apply to the
        // first call made during start.
        final RecordedRequest request = server.takeRequest();
        assertEquals("fallout/2.9.6 (Android: 35)", request.getHeader("User-Agent"));
        assertNotNull(request.getHeader("X-Device-Id"));
        // The same country body answers the config request too, so the config ends up storing
        // country=PL.
        assertEquals("PL", saved("remote_config", "country"));
        assertEquals("PL", saved("country", "country"));
        assertEquals(1, notifications.getActiveNotifications().length);
        app.onCreate();
        // Only the config again: country and device info are unchanged.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void accountsDriveTrackersScopesAndProfile() {
        app.wikiaAccountManager.addAccount("joe", "42");
        // The test expects addAccount to trigger the profile fetch. With the immediate io
        // scheduler, the body is already stored here.
        assertEquals("{\"country\":\"PL\"}", saved("profile", "profile"));
        final List<Tracker> trackers = EventTracker.get().getTrackers();
        final int count = trackers.size();
        // Idling the main looper runs the posted registerTrackers, so the trackers it adds sit at
        // index count and above; the test expects the one at count + 4 to hold 42.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("42", trackers.get(count + 4).getUserId());
        app.wikiaAccountManager.removeAccount(AccountManager.get(app).getAccounts()[0], true);
        // Removing the account must reset the first newly registered tracker's user id and clear
        // the cached profile.
        assertNull(trackers.get(count).getUserId());
        assertNull(saved("profile", "profile"));
    }

    @Test(expected = NullPointerException.class)
    public void componentIsInjectedAndLookedUp() {
        final AppComponent component = DaggerAppComponent.builder().appModule(new AppModule(app))
                .okHttpModule(new OkHttpModule(app.getCacheDir(), new ArrayList<okhttp3.Interceptor>())).build();
        app.refreshAppComponent(component);
        assertSame(component, app.appComponent());
        // The test expects the refreshed component to publish its injected client through
        // OkHttpClientSingleton.
        assertSame(app.okHttpClient, com.cydanix.api.OkHttpClientSingleton.get());
        assertSame(app.componentStateManager, SingleWikiaApplication.get(app).getComponentStateManager());
        app.getFragmentComponentBuilder(null);
    }

    @Test(expected = IllegalArgumentException.class)
    public void replyCallbackOpensTheThread() {
        // A trailing extra segment is accepted, but a non-digit thread id is rejected.
        assertTrue(action.isPushAction(REPLY + "/x"));
        assertFalse(action.isPushAction("dis/123/reply/4a/678"));
        assertEquals("https://fallout.wiki.example/f/p/45", action.getPushActivityIntent(app, REPLY).getDataString());
        // Site 9 is expected not to match the configured wiki, which leads to the activity's
        // fallback toast.
        start(action.getPushActivityIntent(app, "dis/9/reply/45/678"));
        assertEquals("This notification can't be opened.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // This callback lacks the post segment. The test expects IllegalArgumentException, the
        // type PatternUtil.checkMatcher throws for input that does not fully match.
        action.getUpvoteIntent(app, "dis/123/reply/45", null);
    }

    @Test
    public void upvoteAndReplyDismissTheNotification() throws Exception {
        // Notification 7 stands for the push that the upvote must dismiss.
        notifications.notify(7, new Notification());
        start(action.getUpvoteIntent(app, REPLY, new com.cydanix.singlewikia.push.PushPayload(7)));
        // The path is the services base /api, plus /discussion from ModulesHelper, plus
        // /123/votes/post/678.
        assertEquals("PUT /api/discussion/123/votes/post/678 HTTP/1.1", server.takeRequest().getRequestLine());
        assertEquals(0, notifications.getActiveNotifications().length);
        // The reply screen opens the configured wiki's URL with thread 45 and post 678.
        assertEquals("https://fallout.wiki.example/f/p/45/r/678",
                shadowOf(start(action.getReplyScreenIntent(app, REPLY, null))).getNextStartedActivity().getDataString());
    }
}
