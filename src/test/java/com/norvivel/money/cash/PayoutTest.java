/*
 * Exercises the payout flow on MainActivity: the tier cards and their icons, the mobile and email
 * dialogs that check two matching fields before posting to api_user_payment_request.php, the
 * payout history tab, the point history list and the recent payments list. The helpers chain
 * together: openPayout stubs settings and opens the payout screen, fill writes the dialog fields,
 * submit clicks submit and returns the latest toast, and assertRefusedWithoutCall runs a table of
 * bad entries through submit. Each list test also covers a refused reply, leaving before the reply
 * arrives, and an HTTP error.
 */
package com.norvivel.money.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.earncash.MainActivity;
import com.rey.material.widget.EditText;

import fragment.PointHistoryFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayoutTest extends AppTest {

    /**
     * Reads the text of a TextView under root by id; a ClassCastException means the id names some
     * other view type.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource id the ImageView was set from, so icons can be compared with
     * R.drawable values.
     */
    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private MainActivity openPayout(String country, String balance) {
        signedIn();
        preference.setCountryCode(country);
        // Every quoted 120 in SETTINGS is replaced with the given balance, so openPayout("IN",
        // "900") serves a balance of 900.
        replies.put("api_setting_value.php", SETTINGS.replace("\"120\"", "\"" + balance + "\""));
        MainActivity activity = startMain();
        drawerItem(activity, R.id.nav_payout);
        return activity;
    }

    /** Fills the payout dialog's two fields. */
    private static Dialog fill(int field, int confirm, String value, String confirmation) {
        // Takes the most recent dialog, so the card tap that opens it must come right before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        ((EditText) dialog.findViewById(confirm)).setText(confirmation);
        return dialog;
    }

    /** Fills the payout dialog's two fields and submits; returns the toast it left, if any. */
    private String submit(int field, int confirm, String value, String confirmation) {
        Dialog dialog = fill(field, confirm, value, confirmation);
        // Toasts are reset first so a toast from an earlier step cannot pass as this submit's
        // result.
        ShadowToast.reset();
        dialog.findViewById(R.id.btnSubmit).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Each entry (value, confirmation, message name) is refused with its message and no request. */
    private void assertRefusedWithoutCall(MainActivity activity, int field, int confirm, String[][] entries) {
        for (String[] entry : entries) {
            // entry[2] is a string resource name looked up at run time, so {"98765", "98765",
            // "enter_proper_mobile"} expects the text of that string.
            int message = activity.getResources().getIdentifier(entry[2], "string", activity.getPackageName());
            assertEquals(activity.getString(message), submit(field, confirm, entry[0], entry[1]));
        }
        // After all the bad entries, not one payment request may have been posted.
        assertTrue(posted("api_user_payment_request.php").isEmpty());
    }

    @Test
    public void pointHistoryOpensFromDrawerAndBadgeAndListsRows() {
        signedIn();
        replies.put("api_user_offer_history.php", "{\"status\":\"1\",\"offer_list\":[{\"offer_type\":\"watch_video\","
                + "\"offer_name\":\"Watch Video\",\"points\":\"3\",\"date\":\"2026-12-01\"}]}");
        MainActivity activity = startMain();
        drawerItem(activity, R.id.nav_history);
        View row = ((RecyclerView) activity.findViewById(R.id.rvPointHistory)).getChildAt(0);
        // A watch_video entry must show its name, points and date and take the watch-video icon.
        assertEquals("Watch Video 3 2026-12-01", text(row, R.id.tvOfferType) + " " + text(row, R.id.btnPoint) + " " + text(row, R.id.tvDate));
        assertEquals(R.drawable.ic_watch_video, icon(row, R.id.ivOfferIcon));
        drawerItem(activity, R.id.nav_home);
        // The refused reply is set before tapping the home balance, which must still open point
        // history and toast the server message.
        replies.put("api_user_offer_history.php", "{\"status\":\"0\",\"message\":\"No history\"}");
        activity.findViewById(R.id.tvPoint).performClick();
        settle();
        assertEquals(PointHistoryFragment.class, screen(activity).getClass());
        assertEquals("No history", ShadowToast.getTextOfLatestToast());
        // leaveBeforeReply fires the balance tap; the HTTP error case then drives the activity
        // held by controller rather than the local reference.
        leaveBeforeReply(activity.findViewById(R.id.tvPoint)::performClick);
        replies.put("api_user_offer_history.php", HTTP_ERROR);
        drawerItem(controller.get(), R.id.nav_history);
        assertEquals(activity.getString(R.string.server_connction_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tiersFollowCountryFromDefaultsOrStoredValues() {
        signedIn();
        // With settings refused, the first card shows the rupee Paytm label and icon.
        replies.put("api_setting_value.php", "{\"status\":\"0\"}");
        MainActivity activity = startMain();
        drawerItem(activity, R.id.nav_payout);
        assertEquals("Rs 300 Paytm Payout", text(activity.getWindow().getDecorView(), R.id.tvItem1));
        assertEquals(R.drawable.ic_paytm, icon(activity.getWindow().getDecorView(), R.id.ivItem1));
        // With country US and the standard settings, tier 3 shows the PayPal amount 4, and a
        // balance of 120 is below the 500 points card_5000 needs, so tapping it only toasts.
        activity = openPayout("US", "120");
        assertEquals("4$ Paypal Payout", text(activity.getWindow().getDecorView(), R.id.tvItem3));
        assertEquals(R.drawable.ic_paypal, icon(activity.getWindow().getDecorView(), R.id.ivItem3));
        activity.findViewById(R.id.card_5000).performClick();
        assertEquals(activity.getString(R.string.insuficient_balance), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobileDialogChecksEntryThenRequestSetsBalanceAndShowsSentNotice() {
        MainActivity activity = openPayout("IN", "900");
        // With country IN and a balance of 900, card_5000 opens the mobile dialog for 500 points
        // and Rs 30 Paytm.
        activity.findViewById(R.id.card_5000).performClick();
        // Refusals in order: empty number, missing confirmation, mismatch, then a five-digit
        // number that is not accepted as proper.
        String[][] refused = {{"", "", "mobile_no_text"}, {"9876543210", "", "confirm_mobile_text"},
                {"9876543210", "9876543211", "not_match_mobile"}, {"98765", "98765", "enter_proper_mobile"}};
        assertRefusedWithoutCall(activity, R.id.etMobile, R.id.etConfirmMobile, refused);
        replies.put("api_user_payment_request.php", "{\"status\":\"1\",\"user_balance\":\"400\"}");
        submit(R.id.etMobile, R.id.etConfirmMobile, "9876543210", "9876543210");
        // The posted form carries user id 7, the number, 500 points, type paytm and the tier-1
        // amount 30; the reply's user_balance of 400 replaces the stored balance.
        assertEquals("user_id=7&payment_id=9876543210&points=500&payment_type=paytm&amount=30", posted("api_user_payment_request.php").get(0));
        assertEquals(400, preference.getUserPointBalance());
        // The looper is advanced two seconds before the on-screen balance is read as 400; the
        // payment-sent notice then shows as an alert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("400", text(activity.getWindow().getDecorView(), R.id.tvPoint));
        assertEquals(activity.getString(R.string.payment_req_sent), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void emailDialogChecksEntryAndRefusedRequestShowsMessage() {
        MainActivity activity = openPayout("US", "1900");
        // With country US and a balance of 1900, card_10000 is the 1000-point PayPal tier, so the
        // email dialog opens and the request carries amount 2.
        activity.findViewById(R.id.card_10000).performClick();
        // The last entry has no @ and must be refused as an improper email.
        String[][] refused = {{"", "", "email_text"}, {"a@b.example", "", "confirm_email_text"},
                {"a@b.example", "c@b.example", "not_match_email"}, {"a.b.example", "a.b.example", "enter_proper_email"}};
        assertRefusedWithoutCall(activity, R.id.etEmail, R.id.etConfirmEmail, refused);
        replies.put("api_user_payment_request.php", "{\"status\":\"0\",\"message\":\"Insufficient balance\"}");
        assertEquals("Insufficient balance", submit(R.id.etEmail, R.id.etConfirmEmail, "a@b.example", "a@b.example"));
        assertEquals("user_id=7&payment_id=a%40b.example&points=1000&payment_type=paypal&amount=2", posted("api_user_payment_request.php").get(0));
        // The card is tapped again before each later submit to reopen the dialog; an HTTP error
        // toasts the connection error.
        replies.put("api_user_payment_request.php", HTTP_ERROR);
        activity.findViewById(R.id.card_10000).performClick();
        assertEquals(activity.getString(R.string.server_connction_error), submit(R.id.etEmail, R.id.etConfirmEmail, "a@b.example", "a@b.example"));
        replies.put("api_user_payment_request.php", "{\"status\":\"0\",\"message\":\"Insufficient balance\"}");
        activity.findViewById(R.id.card_10000).performClick();
        Dialog dialog = fill(R.id.etEmail, R.id.etConfirmEmail, "a@b.example", "a@b.example");
        // This third submit leaves the screen before its reply arrives; the count of 3 shows it
        // was still posted.
        leaveBeforeReply(dialog.findViewById(R.id.btnSubmit)::performClick);
        assertEquals(3, posted("api_user_payment_request.php").size());
    }

    @Test
    public void historyTabListsStatusesOrNotFoundAndPayoutGoesBack() {
        MainActivity activity = openPayout("IN", "120");
        // Status 1 maps to Completed, 2 to Cancel and 0 to Processing, and amounts are shown with
        // an Rs prefix.
        replies.put("api_user_payment_history.php", "{\"status\":\"1\",\"payment_history\":[{\"amount\":\"30\",\"date\":\"d1\",\"status\":\"1\"},"
                + "{\"amount\":\"65\",\"date\":\"d2\",\"status\":\"2\"},{\"amount\":\"140\",\"date\":\"d3\",\"status\":\"0\"}]}");
        activity.findViewById(R.id.tvHistory).performClick();
        settle();
        RecyclerView list = activity.findViewById(R.id.rvPayoutHistory);
        String rows = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += text(list.getChildAt(i), R.id.tvRs) + " " + text(list.getChildAt(i), R.id.tvStatus) + ";";
        }
        assertEquals("Rs 30 Completed;Rs 65 Cancel;Rs 140 Processing;", rows);
        // The history and payout tabs toggle: with history shown llPayout is gone, and tapping
        // tvPayout shows it again and hides the list.
        assertEquals(View.GONE, activity.findViewById(R.id.llPayout).getVisibility());
        activity.findViewById(R.id.tvPayout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPayout).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        replies.put("api_user_payment_history.php", "{\"status\":\"0\",\"message\":\"none\"}");
        activity.findViewById(R.id.tvHistory).performClick();
        settle();
        // A refused history reply shows the not-found view in place of the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llHistoryNotFound).getVisibility());
        activity.findViewById(R.id.tvPayout).performClick();
        leaveBeforeReply(activity.findViewById(R.id.tvHistory)::performClick);
        // After leaveBeforeReply the activity is taken from controller and payout is reopened
        // before the HTTP error case, which toasts and leaves the payout panel visible.
        activity = controller.get();
        drawerItem(activity, R.id.nav_payout);
        replies.put("api_user_payment_history.php", HTTP_ERROR);
        activity.findViewById(R.id.tvHistory).performClick();
        settle();
        assertEquals(activity.getString(R.string.server_connction_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPayout).getVisibility());
    }

    @Test
    public void recentPaymentsListMasksPaymentIds() {
        signedIn();
        replies.put("api_recent_paid_users.php", "{\"status\":\"1\",\"recent_paid_users\":[{\"name\":\"Asha\",\"payment_type\":\"paytm\","
                + "\"amount\":\"300\",\"payment_id\":\"9876543210\"},{\"name\":\"Tom\",\"payment_type\":\"paypal\",\"amount\":\"5\",\"payment_id\":\"t@b\"}]}");
        MainActivity activity = startMain();
        drawerItem(activity, R.id.nav_recent_payments);
        RecyclerView list = activity.findViewById(R.id.rvRecentPayment);
        String rows = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows += text(row, R.id.tvUserName) + " " + text(row, R.id.btnRs) + " " + text(row, R.id.tvPaymentId) + ";";
        }
        // Paytm ids keep their first five digits and the other five become asterisks; the PayPal
        // id is shown as it is, and PayPal amounts use a trailing $ instead of Rs.
        assertEquals("Asha Rs 300 98765*****;Tom 5$ t@b;", rows);
        replies.put("api_recent_paid_users.php", "{\"status\":\"0\",\"message\":\"none\"}");
        drawerItem(activity, R.id.nav_home);
        android.support.design.widget.NavigationView nav = activity.findViewById(R.id.nav_view);
        // The recent payments item is fired straight through the navigation menu and left before
        // its refused reply arrives.
        leaveBeforeReply(() -> nav.getMenu().performIdentifierAction(R.id.nav_recent_payments, 0));
        replies.put("api_recent_paid_users.php", HTTP_ERROR);
        drawerItem(controller.get(), R.id.nav_recent_payments);
        assertEquals(activity.getString(R.string.server_connction_error), ShadowToast.getTextOfLatestToast());
    }
}
