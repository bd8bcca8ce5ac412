/*
 * Drives the registration form under Robolectric, reaching it the way a user does: from the login
 * screen's Register button, with a test server started before each test. Each test sets the five
 * text fields through fill, acts on the dialogs the form shows, and checks three things: the JSON
 * bodies the server recorded under the userRegistration action, the stored preferences, and the
 * activity the form starts next. Dialogs are always read from the latest one shown, so each step
 * acts on the dialog the step before it opened. Waiting for replies, pressing dialog buttons,
 * reading started intents and collecting on-screen text all come from static helpers in LoginTest.
 */
package com.galsavo.brexplorer.activities.User;

import static com.galsavo.brexplorer.activities.User.LoginTest.await;
import static com.galsavo.brexplorer.activities.User.LoginTest.click;
import static com.galsavo.brexplorer.activities.User.LoginTest.started;
import static com.galsavo.brexplorer.activities.User.LoginTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galsavo.brexplorer.AppHarness;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.User.MedicalSeekerProvider.PhysicianRegistration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import prefs.PreferenceStore;

/** Job 8: registration, from the app's start (Login's Register button). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationTest {
    /**
     * A number the form accepts; the validation test shows an 11-digit number starting with 123 is
     * rejected as a wrong mobile number.
     */
    private static final String PHONE = "01711223344";

    @Before
    public void backEnd() {
        // Runs before every test so the registration requests checked below have a server to
        // answer them.
        LoginTest.startBackend();
    }

    @Test
    public void registeredUserIsSentToLogin() throws Exception {
        Registration form = formScreen();
        fill(form, PHONE, "rider@example.com", "1234567890", "secret", "secret");
        // The terms link opens a dialog, and pressing its OK button is what leaves the agree box
        // checked, as the next assert confirms.
        form.term_condition.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(form.agree_terms_conditions.isChecked());
        form.buttonRegistration.performClick();

        // The server replies asynchronously, so the success dialog is polled for through await
        // rather than checked at once.
        assertTrue(await(() -> texts(ShadowDialog.getLatestDialog()).contains(form.getString(R.string.successfully_registered))));
        JSONObject sent = new JSONObject(AppHarness.server.requests("userRegistration").get(0));
        // The password is sent hashed: the body holds LoginTest.md5 of the typed text, not the
        // text itself.
        assertEquals(LoginTest.md5("secret"), sent.getString("uPass"));
        assertEquals("rider@example.com", sent.getString("email"));
        assertEquals("1234567890", sent.getString("nid"));
        // No referral code was entered, and the body carries a single space for it rather than an
        // empty string.
        assertEquals(" ", sent.getString("refCodeBy"));
        // "null" is used as the default, so a key that was never written fails these checks; the
        // device ID only has to exist.
        assertEquals(PHONE, PreferenceStore.getString("Phone", "null"));
        assertNotEquals("null", PreferenceStore.getString("userDeviceID", "null"));

        // Advancing the main looper by 3 seconds lets the delayed physician question appear after
        // the success dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(form.getString(R.string.are_you_a_registered_physician), message());
        // Answering no to the physician question sends the user to Login, which then shows the
        // success text.
        click(DialogInterface.BUTTON_NEGATIVE);
        Intent next = started(form);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        Login login = AppHarness.open(Login.class, next);
        assertTrue(texts(login).contains("Successfully Registered"));
    }

    @Test
    public void formChecksComeBeforeTheServer() throws Exception {
        // A user with this phone is stored first, so the last server call below fails as a
        // duplicate; this post is also the one userRegistration request counted at the end.
        AppHarness.post(new JSONObject().put("action", "userRegistration").put("phone", PHONE).put("uPass", "X"));
        Registration form = formScreen();
        // An empty form with the box unchecked fails first, with the fill-all-the-blanks message.
        form.buttonRegistration.performClick();
        assertTrue(texts(form).contains(form.getString(R.string.fill_all_the_blanks)));
        form.agree_terms_conditions.setChecked(true);
        // Each call fixes the previous fault and introduces the next one, which traces the order
        // of the checks: phone, email, password match, NID length, terms.
        fill(form, "12345678901", "rider@example.com", "", "secret", "secret");
        form.buttonRegistration.performClick();
        assertTrue(texts(form).contains("Wrong Mobile Number"));
        fill(form, PHONE, "rider@", "", "secret", "secret");
        form.buttonRegistration.performClick();
        assertTrue(texts(form).contains("Wrong Email Address"));
        fill(form, PHONE, "rider@example.com", "", "secret", "Secret");
        // The mismatch is flagged on textInputLayout as soon as the text is set, before any click.
        assertTrue(form.textInputLayout.isErrorEnabled());
        form.buttonRegistration.performClick();
        assertTrue(texts(form).contains("Password Not Matched"));
        fill(form, PHONE, "rider@example.com", "12345", "secret", "secret");
        form.buttonRegistration.performClick();
        assertTrue(texts(form).contains("Wrong NID Number"));
        form.agree_terms_conditions.setChecked(false);
        fill(form, PHONE, "rider@example.com", "1234567890", "secret", "secret");
        form.buttonRegistration.performClick();
        assertTrue(texts(form).contains("You Have to Agree with Terms & Conditions"));
        // None of the failing clicks reached the server, so only the seeding request is recorded.
        assertEquals(1, AppHarness.server.requests("userRegistration").size());

        form.agree_terms_conditions.setChecked(true);
        form.buttonRegistration.performClick();
        // With every check passing, the request goes out, and the server answers for the seeded
        // phone with the duplicate message.
        assertTrue(await(() -> texts(form).contains("This mobile number is already registered")));
    }

    @Test
    public void errorStatusReplyShowsTheFailure() throws Exception {
        // Every userRegistration request now gets HTTP 500.
        AppHarness.server.failWith("userRegistration", 500);
        Registration form = formScreen();
        fill(form, PHONE, "rider@example.com", "1234567890", "secret", "secret");
        form.agree_terms_conditions.setChecked(true);
        form.buttonRegistration.performClick();
        assertTrue(await(() -> texts(form).contains(form.getString(R.string.alert_for_request_fail))));
        // A failed reply keeps the user on the form: no activity has been started.
        assertEquals(null, shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void withoutNidItAsksThenAPhysicianVolunteerGoesToPhysicianRegistration() throws Exception {
        Registration form = formScreen();
        fill(form, PHONE, "rider@example.com", "", "secret", "secret");
        form.agree_terms_conditions.setChecked(true);
        form.buttonRegistration.performClick();
        // An empty NID, with everything else valid, does not send the request; the form asks
        // first.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask).contains(form.getString(R.string.no_nid_alert)));
        // Choosing no closes the question, keeps the user on the form and sends nothing.
        ask.findViewById(R.id.dialog_no).performClick();
        assertTrue(AppHarness.server.requests("userRegistration").isEmpty());
        form.buttonRegistration.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();

        assertTrue(await(() -> texts(ShadowDialog.getLatestDialog()).contains(form.getString(R.string.successfully_registered))));
        // Going ahead without an NID sends an empty string for nid.
        assertEquals("", new JSONObject(AppHarness.server.requests("userRegistration").get(0)).getString("nid"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Yes to the physician question, then yes to volunteering, starts PhysicianRegistration
        // with the status extra "true".
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(form.getString(R.string.are_you_willing_to_participate_onboard_voluntery_emergency_medical), message());
        click(DialogInterface.BUTTON_POSITIVE);
        Intent next = started(form);
        assertEquals(PhysicianRegistration.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("status"));
    }

    @Test
    public void nidPhotoFallsBackToManualEntry() throws Exception {
        Registration form = formScreen();
        // The NID photo route: a dialog explains why the number is needed, and its positive button
        // asks for storage permission with request code 20.
        form.nid_info_from.performClick();
        assertEquals(form.getString(R.string.we_need_your_nid_number), texts(ShadowDialog.getLatestDialog()).get(0));
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(20, shadowOf(form).getLastRequestedPermission().requestCode);
        // Delivering a granted result for code 20 is what makes the form launch the camera intent.
        form.onRequestPermissionsResult(20, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Creates the FileProvider for the app's authority, so the content Uri the camera was
        // given can be opened when the result comes back.
        Robolectric.buildContentProvider(FileProvider.class).create(form.getPackageManager()
                .resolveContentProvider("com.galsavo.brexplorer.provider", PackageManager.GET_META_DATA));
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Stands in for the camera: an 800 by 500 single-colour JPEG is written to NIDCopy.jpg in
        // external storage before the OK result is delivered.
        Bitmap card = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888);
        card.eraseColor(0xFFE0E0E0);
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "NIDCopy.jpg"))) {
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // Idling the main looper lets the form finish handling the photo before its state is read.
        shadowOf(Looper.getMainLooper()).idle();

        // A blank card yields no number, so the form falls back to manual entry: the hint changes
        // and the photo button is hidden.
        assertEquals(photo, form.imageUri);
        assertEquals(form.getString(R.string.nid_number_manually), form.nidNumberET.getHint().toString());
        assertEquals(View.INVISIBLE, form.nid_info_from.getVisibility());
    }

    private static Registration formScreen() {
        // Going through Login keeps the intent Login sends as part of what is tested.
        Login login = LoginTest.loginScreen();
        login.registerButton.performClick();
        return AppHarness.openNext(login, Registration.class);
    }

    /**
     * All five fields are overwritten on every call, so each validation step starts from a fully
     * known form.
     */
    private static void fill(Registration form, String phone, String email, String nid, String password, String confirm) {
        form.mobileNumberET.setText(phone);
        form.emailAddressET.setText(email);
        form.nidNumberET.setText(nid);
        form.passwordET.setText(password);
        form.confirmPasswordET.setText(confirm);
    }

    private static String message() {
        // The text of the latest dialog's standard android.R.id.message view, where an
        // AlertDialog's message appears.
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
