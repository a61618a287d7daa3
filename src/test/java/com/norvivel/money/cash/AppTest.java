package com.norvivel.money.cash;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.android.earncash.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import retrofit.ApiClient;
import utils.MyPreference;

/** Runs the app against a MockWebServer that answers each API file with the reply put for it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String SETTINGS = "{\"status\":\"1\",\"user_point_balance\":\"120\",\"daily_point\":\"2\","
            + "\"invite_code\":\"AB12\",\"video_point_rate\":\"3\",\"invite_point_rate\":\"25\",\"review_point\":\"5\","
            + "\"current_app_version_code\":\"1\",\"app_update_status\":\"optional\",\"under_maintenance\":\"0\","
            + "\"paytm\":[{\"money\":\"30\",\"point\":\"500\"},{\"money\":\"65\",\"point\":\"1000\"},{\"money\":\"140\",\"point\":\"2000\"}],"
            + "\"paypal\":[{\"money\":\"1\",\"point\":\"500\"},{\"money\":\"2\",\"point\":\"1000\"},{\"money\":\"4\",\"point\":\"2000\"}]}";
    protected static final String OK = "{\"status\":\"1\",\"message\":\"done\"}";
    /** A reply put as this answers with HTTP status 500 and no body. */
    protected static final String HTTP_ERROR = "HTTP 500";

    protected final Map<String, String> replies = new ConcurrentHashMap<>();
    protected final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    protected MockWebServer server;
    /** Every reply's body comes this long after the request, so a test can leave the screen first. */
    protected volatile long replyDelayMillis;
    protected MyPreference preference;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String reply = replies.get(request.getPath().substring(1));
                if (HTTP_ERROR.equals(reply)) {
                    return new MockResponse().setResponseCode(500);
                }
                return new MockResponse().setBodyDelay(replyDelayMillis, TimeUnit.MILLISECONDS).setBody(reply != null ? reply : "{\"status\":\"0\",\"message\":\"not set\"}");
            }
        });
        server.start();
        ApiClient.BASE_URL = server.url("/").toString();
        replies.put("api_setting_value.php", SETTINGS);
        replies.put("api_add_user_points.php", OK);
        replies.put("api_recent_paid_users.php", "{\"status\":\"1\",\"recent_paid_users\":[]}");
        preference = new MyPreference(RuntimeEnvironment.getApplication());
        // Robolectric plays no sound file: it is told each one is a short clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** A user who signed in before: id 7, country IN, version 1 already stored. */
    protected void signedIn() {
        preference.setUserId("7");
        preference.setCountryCode("IN");
        preference.setInviteCode("AB12");
        preference.setAppVesion(1);
    }

    protected MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Lets network replies and posted work reach the main looper. */
    protected void settle() {
        for (int i = 0; i < 40; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Leaves the screen that an action opens or sends from before its reply arrives, as a rotation does. */
    protected void leaveBeforeReply(Runnable action) {
        replyDelayMillis = 1000;
        action.run();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        settle();
        settle();
    }

    /** The screen shown inside the current container. */
    protected static Fragment screen(MainActivity activity) {
        Fragment container = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return container.getChildFragmentManager().findFragmentById(R.id.container_framelayout);
    }

    /** Clicks the toolbar's navigation button (menu icon or back arrow). */
    protected void clickToolbarButton(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        settle();
    }

    /** Opens a home tile's screen. */
    protected MainActivity openTile(int tile) {
        MainActivity activity = startMain();
        activity.findViewById(tile).performClick();
        settle();
        return activity;
    }

    /** Chooses a drawer item as a tap on it does. */
    protected void drawerItem(MainActivity activity, int id) {
        android.support.design.widget.NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(id, 0);
        settle();
    }

    /** The texts of the congratulations shown, one after another. */
    protected static String congratulations() {
        StringBuilder texts = new StringBuilder();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.widget.TextView points = dialog.findViewById(R.id.tvPoints);
            texts.append(points != null ? points.getText() + "|" : "");
        }
        return texts.toString();
    }

    /** The form bodies posted to an API file, in order. */
    protected List<String> posted(String file) {
        List<String> bodies = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getPath().equals("/" + file)) {
                bodies.add(request.getBody().clone().readUtf8());
            }
        }
        return bodies;
    }
}
