/*
 * Covers the sign-in screen. A profile placed on LoginManager and a tap on the login button post a
 * form to api_fblogin_reg.php. The reply decides whether the user is stored and sent on to
 * MainActivity, or kept on the login screen with a toast. One test first runs the instance-ID
 * service so its refreshed token appears in the posted form, and another checks that a user who is
 * already signed in skips the request entirely.
 */
package com.norvivel.money.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.earncash.LoginActivity;
import com.android.earncash.MainActivity;
import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import service.MyFirebaseInstanceIDService;

public class LoginTest extends AppTest {

    /**
     * Successful login reply; every field is read back from preference in the first test, so
     * changing a value here means changing the matching assertion.
     */
    private static final String LOGIN = "{\"status\":\"1\",\"user_id\":\"42\",\"country\":\"US\",\"is_user_new\":\"1\","
            + "\"invite_code\":\"XY9\",\"user_point_balance\":\"15\",\"daily_point\":\"4\",\"review_point\":\"6\","
            + "\"video_point_rate\":\"8\",\"invite_point_rate\":\"30\"}";

    /**
     * The profile is put before the activity is built so the click finds it; settle lets the
     * request and its reply finish before the caller asserts.
     */
    private LoginActivity signInAs(String fbId) throws Exception {
        LoginManager.getInstance().putProfile(new JSONObject().put("id", fbId).put("name", "Mia Lind")
                .put("email", "mia@mail.example").put("gender", "female").put("birthday", "01/02/1990"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btnLogin).performClick();
        settle();
        return activity;
    }

    @Test
    public void refreshedTokenAndProfileReachLoginAndUserIsStored() throws Exception {
        FirebaseInstanceId.getInstance().setToken("tok-1");
        // Starting the service with the token-refresh action stores tok-1, which then appears as
        // device_token in the login form.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        replies.put("api_fblogin_reg.php", LOGIN);
        LoginActivity activity = signInAs("555");
        // Form fields are URL-encoded: @ becomes %40, spaces become %20 and slashes become %2F.
        assertEquals("fb_id=555&email=mia%40mail.example&name=Mia%20Lind&gender=female&birth_date=01%2F02%2F1990"
                + "&device_token=tok-1&app_version=1", posted("api_fblogin_reg.php").get(0));
        assertEquals("42", preference.getUserId());
        assertEquals("US", preference.getCountryCode());
        assertEquals("XY9", preference.getInviteCode());
        assertEquals(15, preference.getUserPointBalance());
        assertEquals("4/6/8/30", preference.getDailyEarnPoint() + "/" + preference.getReviewPoint() + "/"
                + preference.getVideoRatePoint() + "/" + preference.getInvitePoint());
        assertEquals("1", preference.getData("is_user_new"));
        assertEquals("Mia Lind", preference.getUserName());
        // The picture URL is built from the profile id 555, not taken from the reply.
        assertEquals("https://graph.facebook.com/555/picture?type=large", preference.getData("fbProfile"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedLoginShowsServerMessageAndStays() throws Exception {
        replies.put("api_fblogin_reg.php", "{\"status\":\"0\",\"message\":\"Account blocked\"}");
        LoginActivity activity = signInAs("556");
        assertEquals("Account blocked", ShadowToast.getTextOfLatestToast());
        assertEquals("", preference.getUserId());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A second attempt against an HTTP failure shows the generic connection error and still
        // starts no activity.
        replies.put("api_fblogin_reg.php", HTTP_ERROR);
        activity = signInAs("556");
        assertEquals(activity.getString(R.string.server_connction_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedInUserGoesStraightToMain() {
        signedIn();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A stored user id skips the login request, so no request is made at all.
        assertTrue(requests.isEmpty());
    }
}
