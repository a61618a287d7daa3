/*
 * Checks Firebase data messages from start to finish. deliver starts the messaging service with a
 * MESSAGING_EVENT intent carrying the given extras and returns the single notification it posts,
 * and open launches MainActivity from that notification's saved intent. A received message with a
 * noti_id reports state 1 to api_noti_state.php, an opened one reports state 2, and noti_type
 * picks which screen MainActivity shows.
 */
package com.norvivel.money.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.earncash.MainActivity;

import fragment.HomeFragment;
import fragment.PayoutFragment;
import fragment.PointHistoryFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import service.MyFirebaseMessagingService;

public class PushTest extends AppTest {

    /** Delivers a data message as Firebase does, then returns the notification it posted. */
    private Notification deliver(String... keysAndValues) {
        // Clearing all notifications first means the size check of 1 counts only this message's
        // notification.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        // keysAndValues alternates key and value, so an odd count would throw on the missing
        // value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        settle();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private MainActivity open(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // controller is reassigned to the activity launched from the notification.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    @Test
    public void dataMessagePostsNotificationAndReportsReceived() {
        Notification posted = deliver("title", "Payout done", "message", "Your money is sent", "noti_type", "payout_clear", "noti_id", "12");
        assertEquals("Payout done", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your money is sent", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("[noti_id=12&state=1]", posted("api_noti_state.php").toString());
        // With no title the notification falls back to the app name, and an empty noti_id posts no
        // state report, so the count stays at 1.
        posted = deliver("message", "Hello", "noti_id", "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, posted("api_noti_state.php").size());
    }

    @Test
    public void openedNotificationRoutesByTypeAndReportsOpened() {
        signedIn();
        // Both server replies are refused, so the invite earning is applied from stored values:
        // 100 points plus the invite rate of 25 gives 125.
        replies.put("api_setting_value.php", "{\"status\":\"0\"}");
        replies.put("api_add_user_points.php", "{\"status\":\"0\"}");
        preference.setUserPointBalance(100);
        preference.setInvitePoint(25);
        MainActivity activity = open(deliver("noti_type", "invite_point_earn", "noti_id", "5"));
        assertEquals(PointHistoryFragment.class, screen(activity).getClass());
        assertEquals(125, preference.getUserPointBalance());
        assertTrue(congratulations().contains("+25 points"));
        assertTrue(posted("api_noti_state.php").contains("noti_id=5&state=2"));
        // payout_clear opens the payout screen on its history tab, hiding llPayout and fetching
        // payment history once.
        activity = open(deliver("noti_type", "payout_clear", "noti_id", "6"));
        assertEquals(PayoutFragment.class, screen(activity).getClass());
        assertEquals(View.GONE, activity.findViewById(R.id.llPayout).getVisibility());
        assertEquals(1, posted("api_user_payment_history.php").size());
        // An unknown type falls back to the home screen.
        activity = open(deliver("noti_type", "other", "noti_id", "7"));
        assertEquals(HomeFragment.class, screen(activity).getClass());
    }
}
