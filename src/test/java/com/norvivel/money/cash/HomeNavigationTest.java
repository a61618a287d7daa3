/*
 * Drives the main screen under Robolectric through its navigation paths. Home tiles, the
 * recent-payout strip and drawer items each swap the visible fragment, and back or the toolbar
 * button returns home. Further tests cover the back-press rate and exit dialogs, the share,
 * contact and rate intents, a confirmed logout that wipes stored data, and where ads appear. Each
 * test first calls signedIn and startMain, and settle follows most clicks that start work, so
 * assertions see the finished result.
 */
package com.norvivel.money.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.earncash.MainActivity;
import com.applovin.adview.AppLovinAdView;
import com.facebook.AccessToken;

import fragment.CustomeOfferWallFragment;
import fragment.HomeFragment;
import fragment.InviteFriendFragment;
import fragment.PayoutFragment;
import fragment.PointHistoryFragment;
import fragment.RecentPaymentsFragment;
import fragment.ReviewFragment;
import fragment.WatchVideoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class HomeNavigationTest extends AppTest {

    @Test
    public void tilesOpenScreensAndBackReturnsHome() {
        signedIn();
        MainActivity activity = startMain();
        // tiles and screens are parallel arrays: the tile at index i must open the fragment class
        // at index i, so both need the same length and order.
        int[] tiles = {R.id.flOfferWall, R.id.flWatchVideo, R.id.flInvite, R.id.flShare};
        Class<?>[] screens = {CustomeOfferWallFragment.class, WatchVideoFragment.class, InviteFriendFragment.class, ReviewFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            settle();
            assertEquals(screens[i], screen(activity).getClass());
            // Even indexes leave through the toolbar button and odd ones through back, so the
            // offer wall and invite screens test one return path and video and review test the
            // other.
            if (i % 2 == 0) {
                clickToolbarButton(activity);
            } else {
                activity.onBackPressed();
                settle();
            }
            assertEquals(HomeFragment.class, screen(activity).getClass());
        }
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // On the home screen the same toolbar button opens the drawer instead of going back.
        clickToolbarButton(activity);
        // Fifty 16 ms looper steps (800 ms), each followed by computeScroll, push the drawer's
        // slide forward so isDrawerOpen sees it fully open.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void recentPayoutTapOpensFullList() {
        signedIn();
        // One recent payout row is served so the home strip has a child at index 0 to tap.
        replies.put("api_recent_paid_users.php", "{\"status\":\"1\",\"recent_paid_users\":[{\"name\":\"Asha\",\"fb_id\":\"1\","
                + "\"payment_type\":\"paytm\",\"amount\":\"300\",\"payment_id\":\"9876543210\"}]}");
        MainActivity activity = startMain();
        RecyclerView strip = activity.findViewById(R.id.rvHomeRecentPayment);
        strip.getChildAt(0).performClick();
        settle();
        assertEquals(RecentPaymentsFragment.class, screen(activity).getClass());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackGoesHome() {
        signedIn();
        MainActivity activity = startMain();
        // nav_home comes last so the loop ends on the home fragment; payout is then opened again
        // to check that back from a drawer screen also returns home.
        int[] items = {R.id.nav_history, R.id.nav_payout, R.id.nav_recent_payments, R.id.nav_home};
        Class<?>[] screens = {PointHistoryFragment.class, PayoutFragment.class, RecentPaymentsFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            drawerItem(activity, items[i]);
            assertEquals(screens[i], screen(activity).getClass());
        }
        drawerItem(activity, R.id.nav_payout);
        activity.onBackPressed();
        settle();
        assertEquals(HomeFragment.class, screen(activity).getClass());
    }

    @Test
    public void backOnHomeAsksToRateUntilRatedThenToExit() {
        signedIn();
        MainActivity activity = startMain();
        // With no rated flag the first back press asks for a rating; once the rated key holds
        // done, the next back press offers exit instead.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.rate), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        preference.setData("rated", "done");
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void drawerShareContactAndRateStartTheirIntents() {
        signedIn();
        MainActivity activity = startMain();
        drawerItem(activity, R.id.nav_share);
        // Share and contact start a chooser, so the real intent is read from its EXTRA_INTENT; the
        // share text must carry the invite code AB12.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Enter the code AB12"));
        drawerItem(activity, R.id.nav_contact_us);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + activity.getString(R.string.email_contact), mail.getDataString());
        drawerItem(activity, R.id.nav_rate);
        // Rate starts its market intent directly, with no chooser around it.
        assertEquals("market://details?id=com.norvivel.money.cash", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoutAfterConfirmClearsEverythingAndSignsOut() throws Exception {
        signedIn();
        // A row in each local app table and a current access token give logout something to clear.
        new utils.DBLocal(RuntimeEnvironment.getApplication()).insertApp("a.b", "1", "10", "3");
        new utils.DBHelper(RuntimeEnvironment.getApplication()).insertApp("c.d", "1", "10", "4");
        AccessToken.setCurrentAccessToken(new AccessToken(new org.json.JSONObject().put("id", "1")));
        MainActivity activity = startMain();
        drawerItem(activity, R.id.nav_logout);
        // Logout only proceeds once the confirmation dialog's positive button is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // After confirming, the user id is empty, both tables are empty, the login screen is
        // started, this activity finishes and the access token is cleared.
        assertEquals("", preference.getUserId());
        assertEquals(0, new utils.DBLocal(activity).numberOfRows() + new utils.DBHelper(activity).numberOfRows());
        assertEquals(com.android.earncash.LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void bannerSitsInFlAdsAndEveryThirdScreenShowsInterstitial() {
        signedIn();
        MainActivity activity = startMain();
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.flAds)).getChildAt(0) instanceof AppLovinAdView);
        // Four tile opens give interstitial counts 1, 1, 1, 2: the first open shows one, the next
        // two pass without one, and the fourth shows the second.
        int[] tiles = {R.id.flOfferWall, R.id.flInvite, R.id.flShare, R.id.flOfferWall};
        int[] interstitialsAfter = {1, 1, 1, 2};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            settle();
            assertEquals(interstitialsAfter[i], interstitials());
            clickToolbarButton(activity);
        }
    }

    /**
     * Counts every shown dialog whose content view's first child is a TextView reading
     * Interstitial Ad; ShadowDialog keeps every dialog shown so far, so within one test the count
     * can only grow.
     */
    private static int interstitials() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.view.View content = ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            if (content instanceof TextView && ((TextView) content).getText().toString().equals("Interstitial Ad")) {
                count++;
            }
        }
        return count;
    }
}
