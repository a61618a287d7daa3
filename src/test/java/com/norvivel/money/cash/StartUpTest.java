/*
 * Checks what MainActivity does on launch. It fetches api_setting_value.php and stores the
 * balance, earning rates and payout tiers, records the app version, and posts a daily check-in to
 * api_add_user_points.php no more than once per day. It also shows the update or maintenance
 * dialogs the settings ask for. Error replies from either endpoint end in the connection-error
 * toast.
 */
package com.norvivel.money.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.android.earncash.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartUpTest extends AppTest {

    @Test
    public void signedInUserSeesBalanceRatesAndTiersFromSettings() {
        signedIn();
        MainActivity activity = startMain();
        assertEquals("120", ((TextView) activity.findViewById(R.id.tvPoint)).getText().toString());
        assertEquals("2/5/3/25", preference.getDailyEarnPoint() + "/" + preference.getReviewPoint() + "/"
                + preference.getVideoRatePoint() + "/" + preference.getInvitePoint());
        String tiers = "";
        for (String key : new String[]{"point1", "point2", "point3", "paytmMoney1", "paytmMoney2", "paytmMoney3",
                "paypalMoney1", "paypalMoney2", "paypalMoney3"}) {
            tiers += preference.getData(key) + " ";
        }
        // Tiers are three point levels followed by their Paytm and then PayPal amounts, in the
        // order point1-3, paytmMoney1-3, paypalMoney1-3.
        assertEquals("500 1000 2000 30 65 140 1 2 4 ", tiers);
    }

    @Test
    public void firstRunStoresVersionAndChecksInOncePerDay() {
        // Only a user id is set here, so with settings refused the check-in posts 2 daily points
        // and the balance goes from 0 to 2.
        preference.setUserId("7");
        replies.put("api_setting_value.php", "{\"status\":\"0\"}");
        startMain();
        assertEquals(1, preference.getAppVesion());
        assertEquals(1, posted("api_add_user_points.php").size());
        assertTrue(posted("api_add_user_points.php").get(0).contains("offer_type=daily_earn&points=2"));
        assertEquals(2, preference.getUserPointBalance());
        assertTrue(congratulations().contains("+2 points"));
        // A second launch on the same day fetches settings again but posts no second check-in.
        startMain();
        assertEquals(1, posted("api_add_user_points.php").size());
        assertEquals(2, posted("api_setting_value.php").size());
    }

    @Test
    public void settingsAndCheckInServerErrorsShowConnectionError() {
        preference.setUserId("7");
        replies.put("api_setting_value.php", HTTP_ERROR);
        replies.put("api_add_user_points.php", HTTP_ERROR);
        MainActivity activity = startMain();
        assertEquals(activity.getString(R.string.server_connction_error), ShadowToast.getTextOfLatestToast());
        // With both calls failing, no points are added and the balance stays 0.
        assertEquals(0, preference.getUserPointBalance());
    }

    @Test
    public void higherLiveVersionShowsForcedOrOptionalUpdate() {
        signedIn();
        // A live version of 2 above the installed 1 with the force type gives an update dialog
        // that cannot be cancelled; the default optional type gives a cancelable one.
        replies.put("api_setting_value.php", SETTINGS.replace("\"current_app_version_code\":\"1\"", "\"current_app_version_code\":\"2\"")
                .replace("optional", "force"));
        MainActivity activity = startMain();
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.update_app), shadowOf(forced).getTitle().toString());
        assertFalse(shadowOf(forced).isCancelable());
        preference.setLiveAppVesion(0);
        replies.put("api_setting_value.php", SETTINGS.replace("\"current_app_version_code\":\"1\"", "\"current_app_version_code\":\"2\""));
        startMain();
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.update_app), shadowOf(optional).getTitle().toString());
        assertTrue(shadowOf(optional).isCancelable());
    }

    @Test
    public void maintenanceFlagShowsMaintenanceDialog() {
        signedIn();
        // Changing only under_maintenance to 1 in an otherwise normal reply is enough to bring up
        // the maintenance dialog.
        replies.put("api_setting_value.php", SETTINGS.replace("\"under_maintenance\":\"0\"", "\"under_maintenance\":\"1\""));
        MainActivity activity = startMain();
        assertEquals(activity.getString(R.string.under_maintenance), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
