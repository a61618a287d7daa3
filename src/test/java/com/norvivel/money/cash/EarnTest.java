/*
 * Robolectric tests of the earning features against the mock server set up in AppTest: the offer
 * wall, app-install rewards, video rewards, invite sharing, rating and invite-code entry. Most
 * tests first store a signed-in user and put the replies they need under an API file name. They
 * then drive the UI and check the shown texts, started intents, posted form bodies, preferences or
 * database rows. The install flow runs through two tables: DBLocal holds the offers the user
 * opened, and DBHelper holds installed apps with a due time in milliseconds.
 */
package com.norvivel.money.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.earncash.MainActivity;

import java.time.Duration;

import fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.DBHelper;
import utils.DBLocal;

public class EarnTest extends AppTest {

    /**
     * One offer, id 9, worth 40 points with an hours value of 2, for the package com.example.word.
     */
    private static final String OFFERS = "{\"status\":\"1\",\"offer_list\":[{\"id\":\"9\",\"offer_name\":\"Word Puzzle\","
            + "\"offer_description\":\"Install it\",\"thumb\":\"\",\"points\":\"40\",\"hours\":\"2\",\"pkg_name\":\"com.example.word\"}]}";

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Tapping the first row opens the offer dialog, which is the newest dialog shown.
     */
    private Dialog tapFirstOffer(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvOfferWall);
        list.getChildAt(0).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void offerWallListsOffersAndEarnNowRecordsTheOfferOnce() {
        signedIn();
        replies.put("api_custwall_list.php", OFFERS);
        MainActivity activity = openTile(R.id.flOfferWall);
        RecyclerView list = activity.findViewById(R.id.rvOfferWall);
        assertEquals("Word Puzzle", ((TextView) list.getChildAt(0).findViewById(R.id.tvOfferName)).getText().toString());
        assertEquals("+40", ((TextView) list.getChildAt(0).findViewById(R.id.btnPoint)).getText().toString());
        // Two rounds: each Earn Now opens the market page again, yet the local table holds a
        // single row afterwards, so the offer is recorded once per package.
        for (int i = 0; i < 2; i++) {
            Dialog dialog = tapFirstOffer(activity);
            assertEquals("Install it", text(dialog, R.id.tvDescription));
            assertEquals("Complete condition and get +40 points", text(dialog, R.id.tvPoint));
            dialog.findViewById(R.id.btnEarnNow).performClick();
            assertEquals("market://details?id=com.example.word", shadowOf(activity).getNextStartedActivity().getDataString());
        }
        assertEquals(1, new DBLocal(activity).numberOfRows());
        // The last-opened preferences keep the offer's package, hours, points and id, compared
        // here as one joined string.
        assertEquals("com.example.word 2 40 9", preference.getLastOpenAppPackage() + " " + preference.getLastOpenAppTime() + " "
                + preference.getLastAppPoints() + " " + preference.getLastOfferID());
    }

    @Test
    public void waitingOfferShowsWaitNoticeAndRefusedListShowsMessage() {
        signedIn();
        // A pending row due at Long.MAX_VALUE never comes due, so the offer shows as already
        // installed and waiting.
        new DBHelper(RuntimeEnvironment.getApplication()).insertApp("com.example.word", "" + Long.MAX_VALUE, "40", "9");
        replies.put("api_custwall_list.php", OFFERS);
        MainActivity activity = openTile(R.id.flOfferWall);
        Dialog dialog = tapFirstOffer(activity);
        assertEquals("OK", text(dialog, R.id.btnEarnNow));
        assertTrue(text(dialog, R.id.tvDescription).startsWith("You already installed this app."));
        // A status "0" reply makes the screen toast the server's message.
        replies.put("api_custwall_list.php", "{\"status\":\"0\",\"message\":\"No offers now\"}");
        openTile(R.id.flOfferWall);
        assertEquals("No offers now", ShadowToast.getTextOfLatestToast());
        // The reply arrives a second late, and the activity is recreated first; the late reply
        // must leave the recreated activity on the home screen.
        leaveBeforeReply(startMain().findViewById(R.id.flOfferWall)::performClick);
        assertEquals(HomeFragment.class, screen(controller.get()).getClass());
        // HTTP_ERROR answers with status 500 and no body, and the screen shows that as a
        // connection error.
        replies.put("api_custwall_list.php", HTTP_ERROR);
        openTile(R.id.flOfferWall);
        assertEquals(activity.getString(R.string.server_connction_error), ShadowToast.getTextOfLatestToast());
    }

    /** Robolectric registers the manifest's receiver with its action but not its data scheme, so the intent names it. */
    private static void packageAdded(String name) {
        // The package name travels in the package: data URI, and idling the main looper delivers
        // the broadcast before the asserts run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name))
                .setClassName(RuntimeEnvironment.getApplication(), "reciver.CustomBroadcastReceiver"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packageAddedBroadcastMovesRequestedAppToPending() {
        DBLocal requested = new DBLocal(RuntimeEnvironment.getApplication());
        DBHelper pending = new DBHelper(RuntimeEnvironment.getApplication());
        // The requested row's hours value "2" becomes the pending wait checked below.
        requested.insertApp("com.example.word", "2", "40", "9");
        // A package that was never requested leaves both tables as they were.
        packageAdded("com.example.other");
        assertEquals(0, pending.numberOfRows());
        assertEquals(1, requested.numberOfRows());
        // Taking the time before the broadcast bounds the due time: 2 hours from now, with up to a
        // minute of slack.
        long before = System.currentTimeMillis();
        packageAdded("com.example.word");
        assertEquals(0, requested.numberOfRows());
        android.database.Cursor row = pending.getAllApp();
        // Pending columns 1, 3 and 4 hold the package name, the points and the offer id; column 2
        // is the due time.
        assertEquals("com.example.word 40 9", row.getString(1) + " " + row.getString(3) + " " + row.getString(4));
        long due = Long.parseLong(row.getString(2)) - before;
        // 2 hours is 7,200,000 ms, so the difference must fall between 7,200,000 and 7,260,000.
        assertTrue(due >= 2 * 3600000L && due < 2 * 3600000L + 60000L);
    }

    @Test
    public void dueInstalledAppIsRewardedGoneAppDroppedAndEarlyAppKept() {
        signedIn();
        DBHelper pending = new DBHelper(RuntimeEnvironment.getApplication());
        // Three pending rows: "gone" is due but not installed, "word" is due and installed, and
        // "later" is installed but due an hour ahead.
        pending.insertApp("com.example.gone", "1", "10", "1");
        pending.insertApp("com.example.word", "1", "40", "9");
        pending.insertApp("com.example.later", "" + (System.currentTimeMillis() + 3600000L), "60", "3");
        // Only "word" and "later" are installed in the shadow package manager.
        for (String name : new String[]{"com.example.word", "com.example.later"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        startMain();
        // Exactly one app_install post is made, for "word"; the form body encodes spaces as %20
        // and carries the stored version 1.
        assertEquals(1, posted("api_add_user_points.php").stream().filter(b -> b.contains("app_install")).count());
        assertTrue(posted("api_add_user_points.php").contains("user_id=7&offer_id=9&offer_name=App%20Install%20and%20Open"
                + "&offer_type=app_install&points=40&app_version=1"));
        // Only "later" is left: the rewarded row and the uninstalled row are both removed.
        assertEquals("[com.example.later]", pending.getAllAppName().toString());
        assertTrue(congratulations().contains("+40 points for install and open app"));
    }

    @Test
    public void fullyWatchedVideoEarnsVideoRate() {
        signedIn();
        MainActivity activity = openTile(R.id.flWatchVideo);
        // The balance is read after the home screen settles and before the video plays.
        int balance = preference.getUserPointBalance();
        // AppTest gives every clip a 100 ms duration, so the video finishes during this settle.
        activity.findViewById(R.id.btnWatchVideos).performClick();
        settle();
        assertTrue(posted("api_add_user_points.php").contains("user_id=7&offer_id=0&offer_name=Watch%20Video"
                + "&offer_type=watch_video&points=3&app_version=1"));
        // The gain equals video_point_rate, which is 3 in SETTINGS.
        assertEquals(balance + 3, preference.getUserPointBalance());
        assertTrue(congratulations().contains("+3 points for watched video"));
    }

    @Test
    public void inviteScreenShowsCodeAndRewardAndSharesTheCode() {
        signedIn();
        MainActivity activity = openTile(R.id.flInvite);
        assertEquals("AB12", ((TextView) activity.findViewById(R.id.tvInviteCode)).getText().toString());
        // The 25 comes from invite_point_rate in SETTINGS.
        assertTrue(((TextView) activity.findViewById(R.id.tvInvitePoint)).getText().toString().endsWith("+25 points."));
        activity.findViewById(R.id.btnInvite).performClick();
        // The share goes through a chooser, which wraps the real intent in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Cash. Enter the code AB12"));
    }

    @Test
    public void rateEarnsOnlyOnReturnAfterTenSeconds() {
        signedIn();
        MainActivity activity = openTile(R.id.flShare);
        activity.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=com.norvivel.money.cash", shadowOf(activity).getNextStartedActivity().getDataString());
        // Five seconds away is too short, so the following resume posts no rate_app reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause().resume();
        settle();
        assertTrue(posted("api_add_user_points.php").stream().noneMatch(b -> b.contains("rate_app")));
        // Six more seconds makes eleven in total. The first resume after that earns review_point
        // 5, and the count of one shows that the second resume posts nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        controller.pause().resume();
        settle();
        controller.pause().resume();
        settle();
        assertEquals(1, posted("api_add_user_points.php").stream().filter(b -> b.contains("offer_type=rate_app&points=5")).count());
        assertEquals("done", preference.getData("rated"));
    }

    @Test
    public void alreadyRatedShowsToastAndCloses() {
        signedIn();
        // Marking "rated" as done beforehand makes the Rate button toast a notice and return to
        // the home screen.
        preference.setData("rated", "done");
        MainActivity activity = openTile(R.id.flShare);
        activity.findViewById(R.id.btnRate).performClick();
        settle();
        assertEquals(activity.getString(R.string.already_rated), ShadowToast.getTextOfLatestToast());
        assertEquals(HomeFragment.class, screen(activity).getClass());
    }

    @Test
    public void inviteCodeIsCheckedAndTheReplySetsBalanceOrShowsMessage() {
        signedIn();
        MainActivity activity = startMain();
        // Four rounds: a blank code, then XY9 with a success reply, a refusal and an HTTP 500.
        String[] codes = {" ", "XY9", "XY9", "XY9"};
        String[] answers = {null, "{\"status\":\"1\",\"user_balance\":\"145\"}", "{\"status\":\"0\",\"message\":\"Code already used\"}", HTTP_ERROR};
        for (int i = 0; i < codes.length; i++) {
            // A null answer keeps the earlier reply; round 0 checks that the blank code is refused
            // before any request is sent.
            if (answers[i] != null) {
                replies.put("api_apply_invite_code.php", answers[i]);
            }
            // The drawer item opens a fresh code dialog each round.
            drawerItem(activity, R.id.nav_enter_code);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((com.rey.material.widget.EditText) dialog.findViewById(R.id.etCode)).setText(codes[i]);
            dialog.findViewById(R.id.btnApply).performClick();
            settle();
            if (i == 0) {
                assertEquals("Please Enter Code", ShadowToast.getTextOfLatestToast());
                assertTrue(posted("api_apply_invite_code.php").isEmpty());
            } else if (i == 1) {
                assertEquals("user_id=7&invite_code=XY9", posted("api_apply_invite_code.php").get(0));
                // The balance is set to user_balance from the reply (145), not added to the old
                // value.
                assertEquals(145, preference.getUserPointBalance());
                // The +25 shown is invite_point_rate from SETTINGS.
                assertTrue(congratulations().contains("+25 points for invite user"));
            } else if (i == 2) {
                assertEquals("Code already used", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(activity.getString(R.string.server_connction_error), ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
