/*
 * Drives the login, password-recovery and code-verification screens under Robolectric against the
 * stub back end in AppHarness.server, which a fresh startBackend call before each test resets.
 * Tests open the app at SplashScreen, fill and click real views, then check the intent of the next
 * screen, the texts on screen, PreferenceStore values and the requests the server recorded. The
 * helpers account and ownDevice set up the back end and the device state. Verification codes come
 * from the server's last text to the phone, not from the app. started reads the next screen's
 * intent without opening it, and otpScreen opens it.
 */
package com.galsavo.brexplorer.activities.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galsavo.brexplorer.AppHarness;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.Dashboard;
import com.galsavo.brexplorer.activities.FAQ;
import com.galsavo.brexplorer.activities.SplashScreen;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.support.AppConstants;
import prefs.PreferenceStore;

/** Jobs 6, 7 and 9: login, password recovery and OTP verification, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    /**
     * Eleven digits, used for the seeded account and typed into every form; one test types a
     * seven-digit prefix to get a refusal.
     */
    private static final String PHONE = "01711223344";

    @Before
    public void backEnd() {
        startBackend();
    }

    /**
     * Also called by popupShowsOncePerContentAndOnTheButton after it sets backend.data, so the
     * restarted back end reads the edited data file.
     */
    static void startBackend() {
        AppHarness.startBackend();
    }

    @Test
    public void loginWithRememberMeOpensDashboard() throws Exception {
        // A confirmed account whose deviceID is already stored locally, so login goes straight to
        // Dashboard with no code step.
        JSONObject account = ownDevice(account(PHONE, "secret", true));
        Login login = loginScreen();
        login.rememberMeCheckBox.setChecked(true);
        // The eye button switches the field to plain text, which the next line checks through its
        // input type.
        login.viewPasswordButton.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, login.passwordInput.getInputType());
        assertDashboard(submit(login, PHONE, "secret"));
        // The server receives the uppercase MD5 hex of the password, never the typed text.
        assertEquals(md5("secret"), new JSONObject(AppHarness.server.requests("userLogin").get(0)).getString("uPass"));
        // The "null" default tells a missing key apart from a stored "false".
        assertEquals("true", PreferenceStore.getString("Remember_me", "null"));
        assertEquals(account.getString("uID"), PreferenceStore.getString("uID", "null"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRefusesBadInputAndShowsTheServersMessage() throws Exception {
        account(PHONE, "secret", true);
        Login login = loginScreen();
        // Both refusals below happen before any request, as the check on userLogin requests
        // confirms.
        login.phoneInput.setText("0171122");
        login.loginButton.performClick();
        assertTrue(texts(login).contains("Phone Number Wrong"));
        login.phoneInput.setText(PHONE);
        login.loginButton.performClick();
        assertTrue(texts(login).contains("Password is not Set"));
        assertTrue(AppHarness.server.requests("userLogin").isEmpty());
        login.forgotPasswordButton.performClick();
        // Submitting the recovery dialog with its phone box left empty shows the phone header
        // alert instead of continuing.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_submit).performClick();
        assertTrue(texts(login).contains(login.getString(R.string.alert_header_for_phone)));

        // This time the form passes local checks and reaches the server; the reply's message is
        // shown and no screen is started.
        login.passwordInput.setText("wrong");
        login.loginButton.performClick();
        assertTrue(await(() -> texts(login).contains("Wrong password")));
        assertEquals(null, shadowOf(login).peekNextStartedActivity());

        login.faqButton.performClick();
        // started consumes the intent with getNextStartedActivity, so the next check sees
        // Registration rather than the FAQ intent again.
        assertEquals(FAQ.class.getName(), started(login).getComponent().getClassName());
        login.registerButton.performClick();
        assertEquals(Registration.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void popupShowsOncePerContentAndOnTheButton() throws Exception {
        // Copies the stub data into a temporary file with a popup whose contentID is "7"; the
        // system property points the restarted back end at it.
        Path data = Files.createTempFile("data", ".json");
        JSONObject json = new JSONObject(Files.readString(Path.of("stubs/backend/data.json")));
        Files.writeString(data, json.put("popup", new JSONObject().put("contentID", "7").put("url", "about:blank")).toString());
        System.setProperty("backend.data", data.toString());
        try {
            startBackend();
            Login login = loginScreen();
            assertTrue(await(() -> popup() != null));
            // The shown popup's contentID is remembered, which lets a later screen skip the same
            // content.
            assertEquals("7", PreferenceStore.getString("contentID", "null"));
            popup().findViewById(R.id.cancel_action).performClick();

            // A second Login fetches the popup again; waiting for the second forcePopupWindow
            // request and no running HTTP calls means the reply has been handled, so the null
            // check below is not premature.
            Login again = AppHarness.open(Login.class, new Intent());
            assertTrue(await(() -> AppHarness.server.requests("forcePopupWindow").size() == 2 && networkIdle()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(null, popup());
            // The button shows the popup even though content "7" has already been seen.
            again.showPopupButton.performClick();
            assertTrue(await(() -> popup() != null));
        } finally {
            // Restores the default data for later tests and removes the temporary file even when
            // an assertion fails.
            System.clearProperty("backend.data");
            Files.delete(data);
        }
    }

    @Test
    public void recoveredPasswordLogsIn() throws Exception {
        ownDevice(account(PHONE, "secret", true));
        Login login = loginScreen();
        // With the negative answer a new code is requested through getOTP before the code screen
        // opens.
        forgotPassword(login, DialogInterface.BUTTON_NEGATIVE);
        OTPVerification otp = otpScreen(started(login));
        assertEquals("A verification code was sent to " + PHONE, otp.verificationReasonView.getText().toString());

        // The four digits are taken from the server's text, so this only passes if the app sent
        // the code to this phone.
        type(otp, code(PHONE));
        ResetPassword reset = newPassword(otp, "newsecret");
        assertTrue(await(() -> texts(ShadowDialog.getLatestDialog())
                .contains(reset.getString(R.string.password_update_success_alert))));
        assertEquals(md5("newsecret"), PreferenceStore.getString("password", "null"));
        // Advances the clock six seconds, past the delay after which ResetPassword moves on to
        // Login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Login back = AppHarness.openNext(reset, Login.class);

        assertDashboard(submit(back, PHONE, "newsecret"));
    }

    @Test
    public void newAccountIsConfirmedByTheTextedCode() throws Exception {
        // A second confirmed account whose uID is left in preferences, to check that confirmation
        // uses the account that just logged in.
        JSONObject other = account("01811223344", "other", true);
        JSONObject account = ownDevice(account(PHONE, "secret", false));
        PreferenceStore.putString("uID", other.getString("uID")); // left by an earlier user of this phone
        // The account is unconfirmed, so login leads to the code screen in the newRegistration
        // mode.
        OTPVerification otp = otpScreen(submit(loginScreen(), PHONE, "secret"));
        assertEquals("newRegistration", otp.activityName);

        // A successful SMS-retrieved broadcast carrying the server's text; the app must fill the
        // boxes and continue without typing.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, AppHarness.server.lastText(PHONE));
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        assertTrue(await(() -> shadowOf(otp).peekNextStartedActivity() != null));
        assertEquals(code(PHONE), "" + otp.otpInput1.getText() + otp.otpInput2.getText() + otp.otpInput3.getText() + otp.otpInput4.getText());
        assertDashboard(started(otp));

        // Two requests because account() already sent one for the other number; index 1 is the
        // app's own.
        assertTrue(await(() -> AppHarness.server.requests("newUserLoginConfirmation").size() == 2));
        JSONObject sent = new JSONObject(AppHarness.server.requests("newUserLoginConfirmation").get(1));
        assertEquals(account.getString("uID"), sent.getString("uID"));
        assertEquals(account.getString("uID"), PreferenceStore.getString("uID", "null"));
        // errorCode "0" from a direct login shows the server now treats the account as confirmed.
        assertEquals("0", login(PHONE, "secret", account.getString("deviceID")).getString("errorCode"));
    }

    @Test
    public void newDeviceIsTrustedAfterItsCode() throws Exception {
        account(PHONE, "secret", true);
        // A confirmed account with no stored deviceID, so login asks for a code in the deviceAuth
        // mode.
        OTPVerification otp = otpScreen(submit(loginScreen(), PHONE, "secret"));
        assertEquals("deviceAuth", otp.activityName);
        String code = code(PHONE);
        // Changes only the first digit, 9 to 0 and anything else to 9, so the typed code always
        // differs from the real one.
        type(otp, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        assertTrue(await(() -> texts(otp).contains("Your code doesn't match. Please enter a valid code")));

        type(otp, code);
        assertDashboard(started(otp));
        // After the code is accepted the app stores AppConstants.deviceIdKey as its device id, and
        // the server accepts logins with it.
        assertEquals(AppConstants.deviceIdKey, PreferenceStore.getString("userDeviceID", "null"));
        assertEquals("0", login(PHONE, "secret", AppConstants.deviceIdKey).getString("errorCode"));
    }

    @Test
    public void wrongCodesAreRefused() throws Exception {
        JSONObject account = ownDevice(account(PHONE, "secret", false));
        Login login = loginScreen();
        OTPVerification otp = otpScreen(submit(login, PHONE, "secret"));
        String code = code(PHONE);
        type(otp, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        assertTrue(texts(otp).contains("Your code doesn't match. Please enter a valid code"));
        assertEquals(null, shadowOf(otp).peekNextStartedActivity());

        // The positive answer opens the code screen without a getOTP request, as the next check
        // shows.
        forgotPassword(login, DialogInterface.BUTTON_POSITIVE);
        OTPVerification recovery = otpScreen(started(login));
        assertTrue(AppHarness.server.requests("getOTP").isEmpty());
        // "1234" is not taken from any text; the server refuses the reset with it, so the stored
        // password stays the MD5 of "secret" and the new one fails with errorCode "1".
        type(recovery, "1234");
        ResetPassword reset = newPassword(recovery, "newsecret");
        assertTrue(await(() -> texts(reset).contains("The recovery code is not valid")));
        assertEquals(md5("secret"), PreferenceStore.getString("password", "null"));
        assertEquals("1", login(PHONE, "newsecret", account.getString("deviceID")).getString("errorCode"));
    }

    @Test
    public void dashboardFlowTakesOnlyItsCode() {
        // Opens the code screen directly in Dashboard mode; the expected code is the otpCode
        // extra, so no server call is involved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTPVerification.class)
                .putExtra("activityName", "Dashboard").putExtra("otpCode", "1234");
        OTPVerification otp = AppHarness.open(OTPVerification.class, intent);
        type(otp, "9234");
        assertTrue(texts(otp).contains("Your code doesn't match. Please enter a valid code"));
        assertEquals(null, shadowOf(otp).peekNextStartedActivity());
        // Account_status is written only after a matching code: unset after 9234, "true" after
        // 1234.
        assertEquals("null", PreferenceStore.getString("Account_status", "null"));
        type(otp, "1234");
        assertDashboard(started(otp));
        assertEquals("true", PreferenceStore.getString("Account_status", "null"));
    }

    @Test
    public void resendAfterTheWaitSendsANewCode() throws Exception {
        ownDevice(account(PHONE, "secret", false));
        OTPVerification otp = otpScreen(submit(loginScreen(), PHONE, "secret"));
        // Resend starts hidden and shows after 32 seconds of looper time.
        assertEquals(View.INVISIBLE, otp.resendButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertEquals(View.VISIBLE, otp.resendButton.getVisibility());

        otp.resendButton.performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        // The chooser hides the email option, so the phone option is the one picked.
        assertEquals(View.INVISIBLE, choose.findViewById(R.id.user_email).getVisibility());
        choose.findViewById(R.id.user_phone).performClick();
        choose.findViewById(R.id.dialog_send).performClick();
        OTPVerification fresh = otpScreen(started(otp));
        JSONObject sent = new JSONObject(AppHarness.server.requests("getOTP").get(0));
        assertEquals("newRegistration", sent.getString("OTPType"));
        assertEquals("phone", sent.getString("OTPDestinationType"));
        // The fresh code screen gets the new code in its otpCode extra, equal to the code the
        // server texted.
        assertEquals(code(PHONE), fresh.getIntent().getStringExtra("otpCode"));
        type(fresh, code(PHONE));
        assertDashboard(started(fresh));
    }

    @Test
    public void errorStatusRepliesShowTheFailure() throws Exception {
        account(PHONE, "secret", true);
        // Every forcePopupWindow call now gets status 500; the progress bar must still be hidden
        // once the failure is handled.
        AppHarness.server.failWith("forcePopupWindow", 500);
        Login login = loginScreen();
        login.showPopupButton.performClick();
        assertTrue(await(() -> login.progressBar.getVisibility() == View.GONE));
        // getOTP keeps failing for the rest of the test, so the resend below fails too.
        AppHarness.server.failWith("getOTP", 500);
        forgotPassword(login, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(await(() -> texts(login).contains(login.getString(R.string.alert_description_no_internet))));
        assertEquals(null, shadowOf(login).peekNextStartedActivity());

        OTPVerification otp = otpScreen(submit(login, PHONE, "secret"));
        AppHarness.server.failWith("deviceAuth", 500);
        String failed = login.getString(R.string.alert_for_request_fail);
        type(otp, code(PHONE));
        // The failure alert from deviceAuth disappears within the 32 seconds advanced next.
        assertTrue(await(() -> texts(otp).contains(failed)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertFalse(texts(otp).contains(failed));
        otp.resendButton.performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.user_phone).performClick();
        choose.findViewById(R.id.dialog_send).performClick();
        assertTrue(await(() -> texts(otp).contains(failed)));
        assertEquals(null, shadowOf(otp).peekNextStartedActivity());
    }

    /** An account on the back end; confirmed as if its code had been entered. */
    private static JSONObject account(String phone, String password, boolean confirmed) throws Exception {
        // The reply carries the uID and deviceID that the tests use later.
        JSONObject reply = AppHarness.post(new JSONObject().put("action", "userRegistration").put("phone", phone).put("uPass", md5(password)));
        if (confirmed) {
            // Confirmation is posted the way the app would after a correct code, with the literal
            // string "null" as device id.
            AppHarness.post(new JSONObject().put("action", "newUserLoginConfirmation").put("phone", phone).put("userDeviceID", "null"));
        }
        return reply;
    }

    /** This device registered the account: the login sends its device id. */
    private static JSONObject ownDevice(JSONObject account) throws Exception {
        // A stored userDeviceID equal to the account's deviceID is what lets login skip the device
        // code.
        PreferenceStore.putString("userDeviceID", account.getString("deviceID"));
        return account;
    }

    private static JSONObject login(String phone, String password, String deviceID) throws Exception {
        // Bypasses the UI to read the server's errorCode for these credentials and device id.
        return AppHarness.post(new JSONObject().put("action", "userLogin").put("phone", phone).put("uPass", md5(password)).put("deviceID", deviceID));
    }

    /** The app from its launcher to the Login screen. */
    static Login loginScreen() {
        SplashScreen splash = AppHarness.open(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        splash.tapForLoginButton.performClick();
        // Tapping the splash button with no remembered user leads to Login.
        return AppHarness.openNext(splash, Login.class);
    }

    /** Fills the login form, taps Login and waits for the reply to start the next screen. */
    private static Intent submit(Login login, String phone, String password) {
        login.phoneInput.setText(phone);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
        return started(login);
    }

    /** The screen that the activity starts (a Dashboard is not opened: its news ticker keeps the looper busy). */
    static Intent started(Activity from) {
        // Peeks first so that a timeout fails the assertion, then gets the intent, which removes
        // it from the queue.
        assertTrue(await(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).getNextStartedActivity();
    }

    private static OTPVerification otpScreen(Intent intent) {
        assertEquals(OTPVerification.class.getName(), intent.getComponent().getClassName());
        return AppHarness.open(OTPVerification.class, intent);
    }

    private static void assertDashboard(Intent intent) {
        assertEquals(Dashboard.class.getName(), intent.getComponent().getClassName());
    }

    /** Runs the main looper, its clock a little ahead (a pending layout pass holds back posted replies), until the condition holds. */
    static boolean await(BooleanSupplier condition) {
        // Uses a 20-second wall-clock limit, not looper time. Each round advances the looper 1 ms
        // and then sleeps 20 ms so background HTTP threads can post replies. It returns false on
        // timeout, and callers assert on the result.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        return false;
    }

    private static void forgotPassword(Login login, int answer) {
        login.forgotPasswordButton.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.alert_et_input_box)).setText(PHONE);
        ask.findViewById(R.id.alert_submit).performClick();
        click(answer);
    }

    private static ResetPassword newPassword(OTPVerification otp, String password) {
        ResetPassword reset = AppHarness.openNext(otp, ResetPassword.class);
        // Only the confirm field is filled before sending.
        reset.confirmPasswordField.setText(password);
        reset.resetOtpSendButton.performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        return reset;
    }

    private static void type(OTPVerification otp, String code) {
        EditText[] boxes = {otp.otpInput1, otp.otpInput2, otp.otpInput3, otp.otpInput4};
        for (int i = 0; i < 4; i++) {
            // Expects at least four characters and puts one character in each box, e.g. "4821"
            // fills 4, 8, 2 and 1.
            boxes[i].setText(code.substring(i, i + 1));
        }
        otp.confirmButton.performClick();
        // Runs the tasks posted by the confirm click before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The code in the back end's last text to the phone. */
    private static String code(String phone) {
        String text = AppHarness.server.lastText(phone);
        // Takes the last four characters of the text, so the code must end the message.
        return text.substring(text.length() - 4);
    }

    /** Taps a button of the latest dialog; the dialog hands the tap on through the main looper. */
    static void click(int which) {
        View button = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
        assertNotNull(button);
        button.performClick();
        // 100 ms of looper time lets the dialog's posted tap reach its listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean networkIdle() {
        // Reads the dispatcher of the OkHttp client behind the app's Retrofit instance; zero
        // running calls means no reply is still pending.
        return ((OkHttpClient) BaseApiPostMethod.retrofit.callFactory()).dispatcher().runningCallsCount() == 0;
    }

    private static Dialog popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns the latest dialog only if it is showing and holds the popup's web view, so other
        // dialogs count as no popup.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.web_view_popup) != null ? dialog : null;
    }

    static List<String> texts(Activity screen) {
        return AppHarness.visibleTexts(screen.getWindow().getDecorView());
    }

    static List<String> texts(Dialog dialog) {
        return AppHarness.visibleTexts(dialog.getWindow().getDecorView());
    }

    static String md5(String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
        // Signum 1 keeps the digest positive, and %032X pads it to 32 uppercase hex digits, so a
        // digest starting with byte 0x0A gives "0A…".
        return String.format("%032X", new BigInteger(1, digest));
    }
}
