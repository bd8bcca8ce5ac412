/*
 * Robolectric tests that drive the account screens from a remembered login onward against the
 * harness back end. Each test calls start() first: it registers and confirms a user, seeds the
 * prefs a remembered login leaves, and taps from SplashScreen to Dashboard. From there the test
 * opens User_info, UserProfile, RechargeBySSLCMRZ, the history screens or NotificationPanel and
 * checks what they show and which intents or requests they send. State the screens would normally
 * create is set up with send(), which posts straight to the back end as this user using the uID
 * that start() stored. The helpers wait by idling the main looper, and they read the newest dialog
 * from ShadowDialog, so a test must open a dialog before it submits it.
 */
package com.galsavo.brexplorer.activities.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavo.brexplorer.AppHarness;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.Dashboard;
import com.galsavo.brexplorer.activities.SplashScreen;
import com.galsavo.brexplorer.activities.User.MedicalSeekerProvider.PhysicianRegistration;
import com.google.android.material.navigation.NavigationView;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;

import app.support.Md5;
import prefs.PreferenceStore;

import java.time.Duration;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 10-17 from the app's start: a remembered login, the splash tap, the Dashboard, then the
 * account screens against the replacement back end.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private static final String PHONE = "01711111111";
    /**
     * The MD5 hex of one fixed word, used both to register the account and as the stored password
     * pref, so the remembered login matches the registered one.
     */
    private static final String PASS = Md5.toHexString(Md5.computeMD5("secret".getBytes()));
    /**
     * Set by start() from the registration reply, then read by send() and by the referral checks;
     * it stays null until start() has run.
     */
    private String uID;

    // ---- job tests

    @Test
    public void userInfoShowsTheAccountAndOpensItsScreens() throws Exception {
        Dashboard dash = start();
        // The coupon credits 10 requests, so User_info must come up showing a remaining balance of
        // 10.
        send("addCouponCode", "couponCode", "RAIL10");
        User_info info = userInfo(dash, "Remaining balance 10");
        assertEquals("Points 0", info.pointsText.getText().toString());
        int[] buttons = {R.id.know_balance, R.id.subscribe, R.id.request_history, R.id.transaction_history};
        Class<?>[] screens = {UserBalanceShow.class, RechargeBySSLCMRZ.class, LiveRequestHistory.class, TransactionHistory.class};
        // buttons[i] pairs with screens[i] by index. Each getNextStartedActivity() call consumes
        // the intent it returns, so every pass checks only the screen its own click started.
        for (int i = 0; i < buttons.length; i++) {
            info.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        }

        info.queryButton.performClick();
        AlertDialog query = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) query.findViewById(R.id.query)).setText("Where is my train?");
        yes();
        // The subject holds the stored phone between spaces inside the parentheses, while the body
        // is percent-encoded: a space becomes %20 and "?" becomes %3F.
        assertEquals("mailto:query@mail.example?subject=BR Explorer - Query( " + PHONE + " )&body=Where%20is%20my%20train%3F",
                shadowOf(info).getNextStartedActivity().getDataString());

        info.logoutButton.performClick();
        // The logout confirmation is a custom layout with its own dialog_yes view, not an
        // AlertDialog positive button, so yes() cannot be used here.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertEquals(Login.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // Logout writes the string "false" to both login flags rather than removing them, then
        // finishes the screen.
        assertEquals("false", PreferenceStore.getString("Account_status", null));
        assertEquals("false", PreferenceStore.getString("Remember_me", null));
        assertTrue(info.isFinishing());
    }

    @Test
    public void userProfileShowsTheDetailsAndSendsAnEditBySms() throws Exception {
        UserProfile profile = drawer(start(), R.id.action_user_profile, UserProfile.class);
        // Profile details load asynchronously, so the test waits for the e-mail to appear before
        // reading the other fields.
        assertTrue(AppHarness.idleUntil(() -> profile.emailText.getText().toString().equals("rider@mail.example"), 10_000));
        assertEquals(PHONE, profile.phoneText.getText().toString());
        assertEquals("1990123456", profile.nidText.getText().toString());
        // The referral text is the refCode pref that start() stored as "REF" plus the uID.
        assertEquals("REF" + uID, profile.referralText.getText().toString());

        profile.edit_nid_bt.performClick();
        // Editing the NID takes two steps, the input dialog and then a confirmation. The result is
        // an SMS intent to a fixed number, with the new value in the body.
        submit("2001234567");
        yes();
        Intent sms = shadowOf(profile).getNextStartedActivity();
        assertEquals("sms:01700000000", sms.getDataString());
        assertEquals("BREX CH NID 2001234567", sms.getStringExtra("sms_body"));

        profile.share_link_bt.performClick();
        // Sharing launches a chooser, so the real share intent is the one wrapped in EXTRA_INTENT.
        Intent share = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("REF" + uID));

        profile.edit_is_physician_bt.performClick();
        yes();
        assertEquals(PhysicianRegistration.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPromoCodeOfFourOrMoreAddsRequestsThatTheBalanceLists() throws Exception {
        // With no coupon applied, the starting balance is 0 and the balance screen shows its
        // empty-package message.
        User_info info = userInfo(start(), "Remaining balance 0");
        info.knowBalanceButton.performClick();
        UserBalanceShow none = AppHarness.openNext(info, UserBalanceShow.class);
        loaded(() -> none.progressDialog);
        assertTrue(shown(none).contains("You have no subscribed package."));

        info.applyPromoButton.performClick();
        // A three-character code is refused on the device. The later check for exactly one
        // addCouponCode request shows that it never reached the server.
        submit("AB1");
        banner(info, "Please enter your code");
        info.applyPromoButton.performClick();
        submit("RAIL10");
        banner(info, "Promo code applied: 10 requests added for 30 days");
        assertEquals(1, AppHarness.server.requests("addCouponCode").size());

        info.knowBalanceButton.performClick();
        UserBalanceShow balance = AppHarness.openNext(info, UserBalanceShow.class);
        loaded(() -> balance.progressDialog);
        // Each balance row joins the coupon name with its remaining count.
        assertTrue(shown(balance).contains("Promo RAIL10|10 remaining."));
        assertEquals(View.INVISIBLE, balance.noDataText.getVisibility());
    }

    @Test
    public void rechargeListsThePackagesAndAnUnpaidBuyFails() throws Exception {
        RechargeBySSLCMRZ recharge = drawer(start(), R.id.action_subscribe, RechargeBySSLCMRZ.class);
        loaded(() -> recharge.progressDialog);
        // The first package fills the first four fields. The row at index 1 is the monthly package
        // that the next step tries to buy.
        assertTrue(shown(recharge).contains("Starter|20 BDT|10 live location requests for 7 days|Buy|Monthly|80 BDT"));

        // No paid result is set on IntegrateSSLCommerz here, so the purchase ends unpaid. Even so,
        // the package id and type are already stored in prefs, an error report goes to the server,
        // and no payment confirmation is sent.
        row(recharge.packageListView, 1).findViewById(R.id.package_buy).performClick();
        assertEquals("Subscription failed.", ShadowToast.getTextOfLatestToast());
        assertEquals("2", PreferenceStore.getString("packageID", null));
        assertEquals("package", PreferenceStore.getString("packageTypeName", null));
        // This waits for the failure report so that the empty-confirmation check below runs after
        // the screen's requests have been sent.
        AppHarness.idleUntil(() -> AppHarness.server.requests("sendErrorToServer").toString().contains("TransectionFailed"), 10_000);
        assertTrue(AppHarness.server.requests("paymentConfirmationOnPackagePurchase").isEmpty());
    }

    @Test
    public void transactionHistoryPagesFiveAtATime() throws Exception {
        Dashboard dash = start();
        User_info info = fivePackagesBought(dash);
        info.transactionHistoryButton.performClick();
        TransactionHistory history = AppHarness.openNext(info, TransactionHistory.class);
        loaded(() -> history.progressDialog);
        // pages() needs six history rows: five on the first page and one on the second.
        pages(history.historyList, history.nextButton, history.prevButton, () -> history.progressDialog);
        // Row 0 is one of the package-1 purchases, described by its request count, price and days.
        assertEquals("10 requests for 20 BDT for 7 days.", text(row(history.historyList, 0), R.id.package_details));
    }

    @Test
    public void liveRequestHistoryPagesFiveAtATimeAndShowsARequest() throws Exception {
        Dashboard dash = start();
        send("addCouponCode", "couponCode", "RAIL10");
        // Each of the six location requests is confirmed and uses one request, so the 10 from the
        // coupon leave 4. Six entries are also what pages() expects.
        for (int i = 0; i < 6; i++) {
            send("getTrainLocationByTrainID", "key", "703", "txID", "L" + i);
            send("confirmSuccessTx", "txID", "L" + i);
        }
        User_info info = userInfo(dash, "Remaining balance 4");
        info.requestHistoryButton.performClick();
        LiveRequestHistory history = AppHarness.openNext(info, LiveRequestHistory.class);
        loaded(() -> history.progressDialog);
        pages(history.requestHistoryList, history.showNextButton, history.showPrevButton, () -> history.progressDialog);

        View request = row(history.requestHistoryList, 0);
        assertEquals("Mohanagar Godhuli (703)", text(request, R.id.train_title));
        request.performClick();
        // Tapping a request opens a dialog that repeats the row's details text.
        assertEquals(text(request, R.id.location_history_details), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.location_details));
    }

    @Test
    public void notificationPanelOpensPromoRowsInThePromoDialog() throws Exception {
        Dashboard dash = start();
        // The flag is raised before the panel opens, and opening the panel resets it to "0".
        PreferenceStore.putString("hasNotification", "1");
        dash.findViewById(R.id.user_notification).performClick();
        NotificationPanel panel = AppHarness.openNext(dash, NotificationPanel.class);
        assertTrue(AppHarness.idleUntil(() -> panel.adapter != null, 10_000));
        assertEquals("0", PreferenceStore.getString("hasNotification", null));
        // Both paging buttons stay hidden because the notifications fit on one page.
        assertEquals(View.INVISIBLE, panel.nextButton.getVisibility());
        assertEquals(View.INVISIBLE, panel.prevButton.getVisibility());

        // Row 1 is a plain notice and opens the details dialog. Row 0 is a promo, and its dialog
        // comes prefilled with the code, which submit(null) sends as it is.
        row(panel.recyclerView, 1).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Parabat Express does not run on Tuesdays", text(details.getWindow().getDecorView(), R.id.notification_details));
        details.dismiss();

        row(panel.recyclerView, 0).performClick();
        assertEquals("RAIL10", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.alert_et_input_box)).getText().toString());
        submit(null);
        banner(panel, "Promo code applied: 10 requests added for 30 days");
    }

    // ---- rules and error paths

    @Test
    public void profileEditsRefuseABadNidOrEmailAndSendAGoodEmail() throws Exception {
        UserProfile profile = drawer(start(), R.id.action_user_profile, UserProfile.class);
        profile.edit_nid_bt.performClick();
        // Nine digits are rejected as an NID. "rider@mail" is rejected because it has no dot after
        // the "@".
        submit("123456789");
        banner(profile, "Wrong NID number");
        profile.edit_email_bt.performClick();
        submit("rider@mail");
        banner(profile, "Wrong Email address");
        // After both refusals the input dialog is closed and no SMS intent has been started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(profile).getNextStartedActivity());

        profile.edit_email_bt.performClick();
        submit("new.rider@mail.example");
        yes();
        assertEquals("BREX CH EMAIL new.rider@mail.example", shadowOf(profile).getNextStartedActivity().getStringExtra("sms_body"));
    }

    @Test
    public void customPackageIsPricedByTheServerRangesAndConfirmedWhenPaid() throws Exception {
        RechargeBySSLCMRZ recharge = drawer(start(), R.id.action_subscribe, RechargeBySSLCMRZ.class);
        loaded(() -> recharge.progressDialog);
        recharge.customPackageButton.performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        EditText requests = custom.findViewById(R.id.custom_package_msg_count);
        // Typing the count updates the price at once. 49 requests cost 98 BDT at 2 BDT each, while
        // 200 requests fall in another server range and cost 320 BDT, which is 1.6 each.
        requests.setText("49");
        assertEquals("98 BDT", text(custom.getWindow().getDecorView(), R.id.predict_amount));
        assertEquals("2 BDT per request", text(custom.getWindow().getDecorView(), R.id.custom_package_description));
        requests.setText("200");
        assertEquals("320 BDT", text(custom.getWindow().getDecorView(), R.id.predict_amount));
        // The typed count is kept as entered. The same typing also records the custom package id
        // and type in prefs.
        assertEquals("200", requests.getText().toString());
        assertEquals("c3", PreferenceStore.getString("packageID", null));
        assertEquals("custom", PreferenceStore.getString("packageTypeName", null));
        ((EditText) custom.findViewById(R.id.custom_package_days_count)).setText("10");

        // The stubbed paid result makes the payment step report success with transaction id T77.
        // The finally block puts back the unpaid default that other tests rely on, even if the
        // click throws.
        IntegrateSSLCommerz.setPaidResult(new SSLCTransactionInfoModel("320", "320", "4111XXXXXXXX1111", "VISA", "Bank",
                "T77", "V77", "B77", "BDT", "S77", "VALID", "2024-01-01 10:00:00"));
        try {
            custom.findViewById(R.id.process_to_subscribe).performClick();
        } finally {
            IntegrateSSLCommerz.setPaidResult(null);
        }
        // The success dialog appears only after the confirmation round trip, so the test waits for
        // its body view.
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_body) != null, 10_000));
        assertEquals("Successfully subscribed.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_body));
        JSONObject sent = new JSONObject(AppHarness.server.requests("paymentConfirmationOnPackagePurchase").get(0));
        // The confirmation carries the package id and type from prefs, the request and day counts
        // typed into the dialog, and the stubbed transaction id.
        assertEquals("c3|custom|200|10|T77", sent.getString("packageID") + "|" + sent.getString("packageTypeName") + "|"
                + sent.getString("numberOfRequests") + "|" + sent.getString("numberOfDays") + "|" + sent.getString("tranID"));
    }

    @Test
    public void anUnreachableBackEndIsReported() throws Exception {
        Dashboard dash = start();
        // The server is stopped before User_info opens, so its first load shows the connection
        // message.
        AppHarness.server.stop();
        dash.findViewById(R.id.login).performClick();
        User_info info = AppHarness.openNext(dash, User_info.class);
        banner(info, "Please check your internet connection and try again.");
        info.applyPromoButton.performClick();
        submit("RAIL10");
        // A failed coupon request shows a different message from the one a failed screen load
        // shows.
        banner(info, "Connection ERROR");
        info.transactionHistoryButton.performClick();
        TransactionHistory history = AppHarness.openNext(info, TransactionHistory.class);
        loaded(() -> history.progressDialog);
        // The history screen reports the unreachable server in its empty-list text.
        assertEquals("Please check your internet connection and try again.", history.noDataText.getText().toString());
    }

    /** The promo credit and five packages bought with it: five history rows, as User info shows them. */
    private User_info fivePackagesBought(Dashboard dash) throws Exception {
        send("addCouponCode", "couponCode", "RAIL10");
        for (int i = 0; i < 5; i++) {
            send("paymentConfirmationOnPackagePurchase", "packageID", "1", "packageTypeName", "package", "amount", "20",
                    "status", "VALID", "tranID", "T" + i);
        }
        // 10 requests from the coupon plus 10 for each of the five package-1 purchases give 60.
        User_info info = userInfo(dash, "Remaining balance 60");
        return info;
    }

    @Test
    public void anErrorStatusFromTheServerIsShownWithoutACrash() throws Exception {
        Dashboard dash = start();
        User_info info = fivePackagesBought(dash);
        // With a 500 status the coupon request shows "Connection ERROR", the same as an
        // unreachable server.
        AppHarness.server.failWith("addCouponCode", 500);
        info.applyPromoButton.performClick();
        submit("RAIL20");
        banner(info, "Connection ERROR");
        AppHarness.server.failWith("getUserTransactionHistoryList", 500);
        info.transactionHistoryButton.performClick();
        TransactionHistory failed = AppHarness.openNext(info, TransactionHistory.class);
        loaded(() -> failed.progressDialog);
        // A 500 on the first history page shows the empty-list message, not the connection
        // message.
        assertEquals(View.VISIBLE, failed.noDataText.getVisibility());
        assertEquals("No transaction found.", failed.noDataText.getText().toString());

        // A page that fails after one that loaded says so
        AppHarness.server.failWith("getUserTransactionHistoryList", 0);
        // A fresh screen loads its first page. The server is then stopped, so Next fails and the
        // empty text reappears with the connection message.
        info.transactionHistoryButton.performClick();
        TransactionHistory history = AppHarness.openNext(info, TransactionHistory.class);
        loaded(() -> history.progressDialog);
        assertEquals(View.INVISIBLE, history.noDataText.getVisibility());
        AppHarness.server.stop();
        history.nextButton.performClick();
        loaded(() -> history.progressDialog);
        assertEquals(View.VISIBLE, history.noDataText.getVisibility());
        assertEquals("Please check your internet connection and try again.", history.noDataText.getText().toString());
    }

    @Test
    public void aQueryMailGoesOutWithNoStoredPhone() throws Exception {
        Dashboard dash = start();
        // With no stored phone, the mail subject ends up with empty parentheses that keep both
        // spaces.
        PreferenceStore.putString("Phone", null);
        dash.findViewById(R.id.login).performClick();
        User_info info = AppHarness.openNext(dash, User_info.class);
        info.queryButton.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.query)).setText("Hello");
        yes();
        assertEquals("mailto:query@mail.example?subject=BR Explorer - Query(  )&body=Hello", shadowOf(info).getNextStartedActivity().getDataString());
    }

    @Test
    public void theEmailEditAsksTheKeyboardForText() throws Exception {
        UserProfile profile = drawer(start(), R.id.action_user_profile, UserProfile.class);
        profile.edit_email_bt.performClick();
        EditorInfo editor = new EditorInfo();
        // onCreateInputConnection fills in the editor's inputType. Masking with TYPE_MASK_CLASS
        // compares only the class and ignores variation flags such as an e-mail variation.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_et_input_box).onCreateInputConnection(editor);
        assertEquals(InputType.TYPE_CLASS_TEXT, editor.inputType & InputType.TYPE_MASK_CLASS);
    }

    // ---- helpers

    /** A confirmed account registered with e-mail and NID, the prefs a remembered login leaves, the splash tap. */
    private Dashboard start() throws Exception {
        // Each test starts its own back end, so no account or history carries over between tests.
        AppHarness.startBackend();
        // The registration reply supplies the uID that every later request and pref uses.
        uID = AppHarness.post(new JSONObject().put("action", "userRegistration").put("phone", PHONE).put("uPass", PASS)
                .put("email", "rider@mail.example").put("nid", "1990123456")).getString("uID");
        send("newUserLoginConfirmation");
        // Keys and values alternate in one array, which the loop reads two at a time.
        String[] prefs = {"Phone", PHONE, "password", PASS, "uID", uID, "refCode", "REF" + uID, "Account_status", "true", "Remember_me", "true"};
        for (int i = 0; i < prefs.length; i += 2) {
            PreferenceStore.putString(prefs[i], prefs[i + 1]);
        }
        // A login time of now makes the remembered login look current to the splash screen.
        PreferenceStore.putLong("login_time", System.currentTimeMillis());
        SplashScreen splash = AppHarness.open(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        splash.tapForLoginButton.performClick();
        Dashboard dash = AppHarness.openNext(splash, Dashboard.class);
        // A non-empty supportContact pref is the sign that Dashboard has finished its startup
        // load.
        assertTrue(AppHarness.idleUntil(() -> !PreferenceStore.getString("supportContact", "").isEmpty(), 10_000));
        return dash;
    }

    /** A request from this user straight to the back end (setting up what other screens made). */
    private void send(String action, String... pairs) throws Exception {
        // Every request carries the action, phone and uID. pairs must have an even length, because
        // an odd one throws ArrayIndexOutOfBoundsException at pairs[i + 1].
        JSONObject q = new JSONObject().put("action", action).put("phone", PHONE).put("uID", uID);
        for (int i = 0; i < pairs.length; i += 2) {
            q.put(pairs[i], pairs[i + 1]);
        }
        AppHarness.post(q);
    }

    private static User_info userInfo(Dashboard dash, String remaining) {
        dash.findViewById(R.id.login).performClick();
        User_info info = AppHarness.openNext(dash, User_info.class);
        // Waiting for the exact balance text proves that the screen's balance load has completed.
        assertTrue(AppHarness.idleUntil(() -> info.remainingBalanceText.getText().toString().equals(remaining), 10_000));
        return info;
    }

    private static <T extends Activity> T drawer(Dashboard dash, int item, Class<T> screen) {
        ((NavigationView) dash.findViewById(R.id.nv)).getMenu().performIdentifierAction(item, 0);
        return AppHarness.openNext(dash, screen);
    }

    /** Waits until the screen's loading dialog is gone. */
    private static void loaded(Supplier<Dialog> progress) {
        // The supplier reads the dialog field again on each poll, so a dialog the screen creates
        // after opening is still seen. The assertion fails if the dialog is still showing after 10
        // seconds.
        assertTrue(AppHarness.idleUntil(() -> !progress.get().isShowing(), 10_000));
    }

    /** Six rows: five, then Next to the last one (Next hidden), then Prev back to five. */
    private static void pages(RecyclerView list, View next, View prev, Supplier<Dialog> progress) {
        // Pages hold five rows: Prev is hidden on the first page and Next on the last.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.INVISIBLE, prev.getVisibility());
        next.performClick();
        loaded(progress);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, prev.getVisibility());
        prev.performClick();
        loaded(progress);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, prev.getVisibility());
    }

    /** What the screen shows once a frame has laid it out, "|"-joined. */
    private static String shown(Activity screen) {
        // Idling the looper for 100 ms lets a layout pass run so the views hold their bound text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return String.join("|", AppHarness.visibleTexts(screen.getWindow().getDecorView()));
    }

    /** A row of the list, once a frame has laid it out. */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // .itemView would then throw NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses the positive button of the open AlertDialog (its handler runs on the main looper). */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling afterwards lets the button handler's posted work, such as starting an intent, run
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String text(View root, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into the open text dialog (null keeps its text) and presses its button. */
    private static void submit(String input) {
        // This acts on the newest dialog, so the text dialog must be the last one opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (input != null) {
            ((EditText) dialog.findViewById(R.id.alert_et_input_box)).setText(input);
        }
        dialog.findViewById(R.id.alert_submit).performClick();
    }

    private static void banner(Activity screen, String message) {
        // The expected message is also the assertion message, so a timeout names the text that
        // never appeared.
        assertTrue(message, AppHarness.idleUntil(() -> AppHarness.visibleTexts(screen.getWindow().getDecorView()).contains(message), 10_000));
    }
}
