/*
 * Runs the sign-up screen: it collects phone, email, an optional national ID number and a
 * password, checks them, and posts a registration request with an MD5-hashed password through
 * Retrofit. The ID number can be read from a photo of the card. The chain is a storage-permission
 * request (code 20), a camera intent that writes to a FileProvider URI, and a result (code 10).
 * That result is downsampled, turned gray and passed to a text recognizer whose blocks are
 * searched for the number. imageUri links these steps and is kept in the saved instance state so a
 * recreated activity can still open the photo. After a successful response the returned ids go
 * into preferences and a chain of dialogs routes to physician registration or login.
 */
package com.galsavo.brexplorer.activities.User;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import app.support.AlertDialogs;
import app.support.AppConstants;
import app.support.DateUtils;
import app.support.ErrorReporter;
import app.support.Md5;
import app.support.NetworkUtils;
import app.user.RegistrationMatchWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.User.MedicalSeekerProvider.PhysicianRegistration;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

import base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.regex.Pattern;

import com.google.gson.Gson;

import ui.ApiHelper;

import androidx.core.app.ActivityCompat;

import prefs.PreferenceStore;

import recognition.TextReader;
import recognition.TextSegment;

import vision.ImageFrame;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field is filled in onCreate, so each click handler and callback below assumes
 * onCreate has already run.
 */
public class Registration extends BaseActivity {

    public EditText emailAddressET, mobileNumberET, nidNumberET, passwordET,
            confirmPasswordET, referencedBy_editText;
    public String mobileNumber, emailAddress, NidNumber, confirmPassword;
    /**
     * Read only by the registration click handler; it starts false and is never set elsewhere in
     * this class, so the RegistrationMatchWatcher given this activity in onCreate is what the
     * check relies on.
     */
    public boolean isConfirmPasswordOkay = false;
    public boolean terms_conditions = false;
    public CheckBox agree_terms_conditions;
    public Button buttonRegistration, term_condition, keyboard_visibility, nid_info_from, capture_again;
    /**
     * True while the password field is masked; the eye button flips it together with the field's
     * input type and icon.
     */
    public boolean passwordHide = true;

    public ProgressDialog progressDialog;
    public ErrorReporter errorReporter;
    public TextInputLayout textInputLayout;
    /**
     * Set when the camera is launched with this URI as its output and read back when the camera
     * returns, so it must survive activity recreation through onSaveInstanceState.
     */
    public Uri imageUri;
    public TextReader textRecognizer;
    public ImageButton view_password;

    public ConstraintLayout et_key_visibility;
    public String passwordText;
    /**
     * Optional "+88" or "88" prefix, then "01", then one of 1 or 5 to 9, then exactly eight
     * digits, so a local number has 11 digits; a number whose third digit is 3 or 4 is rejected.
     */
    public Pattern mobile_pattern = Pattern.compile("^(?:\\+?88)?01[15-9]\\d{8}$");

    /**
     * Matches three digits, a space, three digits, a space and four digits, for example "123 456
     * 7890", which is 12 characters and 10 digits once the spaces are removed.
     */
    public Pattern NID_pattern = Pattern.compile("\\d\\d\\d" + " " + "\\d\\d\\d" + " " + "\\d\\d\\d\\d");

    /**
     * Matches an optionally signed run of digits such as "1234567890"; a value with spaces,
     * letters or punctuation fails.
     */
    public Pattern normal_number_pattern = Pattern.compile("^([+-]?[0-9]\\d*|0)$");


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 10 is the camera request started in onRequestPermissionsResult; any other result,
        // or a cancelled capture, is ignored.
        if (requestCode == 10 && resultCode == RESULT_OK) {

            // Asks the media scanner to index the photo just written to imageUri.
            Intent scanFileIntent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(imageUri);
            sendBroadcast(scanFileIntent);
            try {
                // Loads a downsampled gray copy of the photo; a missing or unreadable file throws
                // into the outer catch, which falls back to manual entry.
                Bitmap bitmap = loadScaledBitmap(this, imageUri);
                if (textRecognizer.isOperational() && bitmap != null) {
                    ImageFrame frame = new ImageFrame.Builder().setBitmap(bitmap).build();
                    // Each recognized text block is tried in order, and the first one that yields
                    // a number fills the ID field and stops the loop.
                    SparseArray<TextSegment> blocks = textRecognizer.detect(frame);
                    for (int index = 0; index < blocks.size(); index++) {
                        //extract scanned text blocks here
                        String tBlock = blocks.valueAt(index).getValue();

                        // A block that is exactly the spaced 3-3-4 form is taken whole, for
                        // example "123 456 7890" becomes "1234567890".
                        if (NID_pattern.matcher(tBlock).matches()) {

                            nidNumberET.setVisibility(View.VISIBLE);
                            nid_info_from.setVisibility(View.INVISIBLE);
                            capture_again.setVisibility(View.VISIBLE);

                            nidNumberET.setText(tBlock.replaceAll("\\s", ""));


                            break;

                        } else if (tBlock.length() >= 10) {
                            try {
                                // Splitting on a label leaves the text after it in index 1, for
                                // example "ID NO: 1234567890" gives ["", "1234567890"].
                                String[] splited = new String[0];

                                // The labels are tested longest first where one contains another,
                                // so "NID No. " is tried before the shorter "NID " and "No " that
                                // would also match inside it.
                                if (tBlock.contains("ID NO: ")) {
                                    splited = tBlock.split("ID NO: ");
                                } else if (tBlock.contains("ID NO ")) {
                                    splited = tBlock.split("ID NO ");
                                } else if (tBlock.contains("ID NO. ")) {
                                    splited = tBlock.split("ID NO. ");
                                } else if (tBlock.contains("NID No. ")) {
                                    splited = tBlock.split("NID No. ");
                                } else if (tBlock.contains("NID No ")) {
                                    splited = tBlock.split("NID No ");
                                } else if (tBlock.contains("ND No ")) {
                                    splited = tBlock.split("ND No ");
                                } else if (tBlock.contains("ND No. ")) {
                                    splited = tBlock.split("ND No. ");
                                } else if (tBlock.contains("NID ")) {
                                    splited = tBlock.split("NID ");
                                } else if (tBlock.contains("No ")) {
                                    splited = tBlock.split("No ");
                                } else if (tBlock.contains("\\d\\d\\d\\d")) {
                                    splited = tBlock.split("\\d\\d\\d\\d");
                                } else if (NID_pattern.matcher(tBlock.substring(tBlock.length() - 12)).matches()) {
                                    // Builds the same two-element shape as a split so the check
                                    // below can read index 1 uniformly.
                                    splited = new String[]{"", tBlock.substring(tBlock.length() - 12)};
                                }

                                // If no branch above matched, splited is still empty and reading
                                // index 1 throws; that case and a label at the very end of the
                                // block both go to the catch, which reports the block and moves on
                                // to the next one.
                                if (normal_number_pattern.matcher(splited[1]).matches() || NID_pattern.matcher(splited[1]).matches()) {

                                    nidNumberET.setVisibility(View.VISIBLE);
                                    nid_info_from.setVisibility(View.INVISIBLE);
                                    capture_again.setVisibility(View.VISIBLE);

                                    nidNumberET.setText(splited[1].replaceAll("\\s", ""));
                                    break;
                                }
                            } catch (Exception e) {
                                // A failure on one block is reported but does not end the loop, so
                                // later blocks are still tried.
                                errorReporter = new ErrorReporter();
                                errorReporter.sendErrorToServer(Registration.this, "Nid image: unable to decode", e.getMessage());
                            }
                        } else {
                            // Blocks shorter than 10 characters cannot hold the ID, so the field
                            // is shown for manual typing; the loop continues and a later block can
                            // still fill it.
                            nidNumberET.setVisibility(View.VISIBLE);
                            nid_info_from.setVisibility(View.INVISIBLE);
                            capture_again.setVisibility(View.VISIBLE);
                            getString(R.string.nid_number_manually);
                        }
                    }

                    // No text found at all: the field is shown with a hint asking for manual
                    // entry.
                    if (blocks.size() == 0) {
                        nidNumberET.setVisibility(View.VISIBLE);
                        nid_info_from.setVisibility(View.INVISIBLE);
                        capture_again.setVisibility(View.VISIBLE);
                        nidNumberET.setHint(getString(R.string.nid_number_manually));
                    }

                } else {
                    // Runs when the recognizer is not operational or no bitmap was loaded; only
                    // the hint and the info button change here.
                    nidNumberET.setHint(getString(R.string.nid_number_manually));
                    nid_info_from.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                // Any exception from loading or recognition ends up here: the user is told, the
                // manual field and retake button are shown, and the message is reported.
                Toast.makeText(Registration.this, "Failed to load Image. Try again", Toast.LENGTH_SHORT)
                        .show();

                nidNumberET.setVisibility(View.VISIBLE);
                nid_info_from.setVisibility(View.INVISIBLE);
                capture_again.setVisibility(View.VISIBLE);
                getString(R.string.nid_number_manually);

                errorReporter = new ErrorReporter();
                errorReporter.sendErrorToServer(Registration.this, "Nid image taking error", e.getMessage());
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration);

        // get reference of all text box
        emailAddressET = (EditText) findViewById(R.id.email);
        mobileNumberET = (EditText) findViewById(R.id.phone);
        nidNumberET = (EditText) findViewById(R.id.nid);
        passwordET = (EditText) findViewById(R.id.password);
        confirmPasswordET = (EditText) findViewById(R.id.confirm_password);
        agree_terms_conditions = (CheckBox) findViewById(R.id.terms_conditions);
        buttonRegistration = (Button) findViewById(R.id.registration);
        term_condition = (Button) findViewById(R.id.show_terms_conditions);
        keyboard_visibility = (Button) findViewById(R.id.keyboard_visibility);
        textInputLayout = (TextInputLayout) findViewById(R.id.textInputLayout);
        nid_info_from = (Button) findViewById(R.id.nid_info_from_image);
        referencedBy_editText = findViewById(R.id.refCode);
        capture_again = findViewById(R.id.capture_again);
        // Retaking a photo only makes sense after a first capture, so the retake button stays
        // hidden until onActivityResult shows it.
        capture_again.setVisibility(View.INVISIBLE);
        et_key_visibility = findViewById(R.id.registration_et_key_visibility);
        view_password = findViewById(R.id.view_password);
        keyboard_visibility.setVisibility(View.INVISIBLE);


        // The watcher receives the activity itself, so it can reach the public fields such as
        // isConfirmPasswordOkay.
        confirmPasswordET.addTextChangedListener(new RegistrationMatchWatcher(this));

        term_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                terms_conditions_alerter();
            }
        });

        keyboard_visibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard only when some view holds focus, since the window token
                // comes from the focused view.
                if (view != null && getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                keyboard_visibility.setVisibility(View.INVISIBLE);
            }
        });

        buttonRegistration.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // assign inputted option value to String variable

                mobileNumber = mobileNumberET.getText().toString();
                // Values are reread from the fields on every tap, so edits made after a failed
                // attempt are picked up.
                emailAddress = emailAddressET.getText().toString();
                NidNumber = nidNumberET.getText().toString();
                confirmPassword = confirmPasswordET.getText().toString();

                // Recomputed from the checkbox on each tap, so unchecking it after agreeing in the
                // dialog withdraws consent.
                if (agree_terms_conditions.isChecked()) {
                    terms_conditions = true;
                } else {
                    terms_conditions = false;
                }


                // All must hold: valid mobile, valid email, non-empty confirmation, matching
                // passwords, accepted terms, and an ID number that is either absent or at least 10
                // characters.
                if (mobile_pattern.matcher(mobileNumber).matches() && Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches() && !confirmPassword.isEmpty() &&
                        isConfirmPasswordOkay && terms_conditions && (NidNumber.isEmpty() || NidNumber.length() >= 10)) {

                    if (NetworkUtils.isConnected(Registration.this) == true) {
                        // An empty ID number is allowed, but it first goes through a confirmation
                        // dialog that can still call SaveInfo.
                        if (!NidNumber.isEmpty()) {

                            SaveInfo();
                        } else {
                            alert_of_no_nid_number_input();
                        }
                    } else {
                        AlertDialogs.AlerterCustom(Registration.this, getResources().getString(R.string.error), (String) getResources().getText(R.string.alert_description_no_internet), R.color.DarkRed);
                    }
                } else if (mobileNumber.isEmpty() && emailAddress.isEmpty() &&
                        NidNumber.isEmpty() && confirmPassword.isEmpty() &&
                        !isConfirmPasswordOkay && !terms_conditions) {
                    // Shown only when every field is empty and nothing is accepted; any partly
                    // filled form falls to the specific checks below instead.
                    AlertDialogs.AlerterCustom(Registration.this,
                            getResources().getString(R.string.error),
                            getString(R.string.fill_all_the_blanks),
                            R.color.DarkRed);
                } else {
                    // The checks run in a fixed order and only the first failing one is shown, so
                    // the user fixes one problem per tap.
                    if (!mobile_pattern.matcher(mobileNumber).matches()) {
                        AlertDialogs.AlerterCustom(Registration.this, getResources().getString(R.string.error), "Wrong Mobile Number", R.color.DarkRed);
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
                        AlertDialogs.AlerterCustom(Registration.this, getResources().getString(R.string.error), "Wrong Email Address", R.color.DarkRed);
                    } else if (!isConfirmPasswordOkay) {
                        AlertDialogs.AlerterCustom(Registration.this, getResources().getString(R.string.error), "Password Not Matched", R.color.DarkRed);
                    } else if (!terms_conditions) {
                        AlertDialogs.AlerterCustom(Registration.this, getResources().getString(R.string.error), "You Have to Agree with Terms & Conditions", R.color.DarkRed);
                    } else if (!NidNumber.isEmpty() && NidNumber.length() < 10) {
                        AlertDialogs.AlerterCustom(Registration.this, getResources().getString(R.string.error), "Wrong NID Number", R.color.DarkRed);

                    }
                }
            }
        });


        et_key_visibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the layout background, rather than a text field, hides the keyboard.
                if (!(view instanceof EditText)) {
                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }
        });


        nid_info_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                reason_of_nid_number_alerter();
            }
        });


        capture_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the same chain as the info dialog: request code 20 leads to
                // onRequestPermissionsResult, which opens the camera.
                ActivityCompat.requestPermissions(Registration.this,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                        20);
            }

        });


        view_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TYPE_CLASS_TEXT alone shows the password in plain text; adding
                // TYPE_TEXT_VARIATION_PASSWORD masks it again.
                if (passwordHide) {
                    passwordHide = false;
                    view_password.setImageResource(R.drawable.ic_eye_invisible);
                    passwordET.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordHide = true;
                    view_password.setImageResource(R.drawable.ic_eye);
                    passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });


        // Restores what onSaveInstanceState wrote, which happens only after a photo URI exists.
        if (savedInstanceState != null) {

            try {
                // When no URI was saved, getString returns null and Uri.parse throws a
                // NullPointerException, which is caught and reported instead of crashing.
                imageUri = Uri.parse(savedInstanceState.getString("uri"));
            } catch (Exception e) {
                new ErrorReporter().sendErrorToServer(this, "imageUri", e.getMessage());
            }
            // Reapplies the ID text saved alongside the URI.
            nidNumberET.setText(savedInstanceState.getString("result"));
        }

        // Built last, after the views, and used only when a camera result arrives.
        textRecognizer = new TextReader.Builder(getApplicationContext()).build();


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 20:
                // An empty result array means the request was interrupted, so it is treated like a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    //launch app camera
                    Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The authority string must match a FileProvider declared for the app, or
                    // getUriForFile throws; each capture overwrites the same NIDCopy.jpg in
                    // external storage.
                    imageUri = FileProvider.getUriForFile(Registration.this,
                            "com.galsavo.brexplorer.provider",
                            new File(Environment.getExternalStorageDirectory(), "NIDCopy.jpg")
                    );


                    // The camera writes the full-size image to this URI rather than returning a
                    // thumbnail, which is why onActivityResult reads imageUri instead of the
                    // intent data.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // Code 10 is what onActivityResult checks for.
                    startActivityForResult(takePictureIntent, 10);


                } else {

                    Toast.makeText(Registration.this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                return;
        }

    }


    /**
     * Draws the source through a color matrix into a new bitmap of the same size and config,
     * leaving the source untouched.
     */
    public static Bitmap createBlackAndWhite(Bitmap src) {
        float m = 0.5f;            // contrast parameter
        // The first three rows set R, G and B each to 0.5 times (R+G+B) and the fourth copies
        // alpha, so a pixel of (100, 150, 200) becomes gray 225; bright pixels clamp at 255.
        ColorMatrix cm = new ColorMatrix(new float[]{
                m, m, m, 0, 0,
                m, m, m, 0, 0,
                m, m, m, 0, 0,
                0, 0, 0, 1, 0,
                0, 0, 0, 0, 0,
                0, 1, 0
        });
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(src, 0, 0, paint);

        return result;
    }


    /**
     * Shown after a successful registration; the dialog cannot be cancelled, so the user must
     * choose a route out of this screen.
     */
    public void AreYouAPhysician() {


        new AlertDialog.Builder(this)

                .setIcon(R.drawable.medical_doc_icon)
                .setCancelable(false)
                .setTitle(R.string.question)
                .setMessage(R.string.are_you_a_registered_physician)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ParticipateOnBoardVolunteer();

                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each route out passes status "true" and finishes this activity, so Back
                        // does not return to the registration form.
                        Intent intent = new Intent(Registration.this, Login.class);
                        intent.putExtra("status", "true");
                        startActivity(intent);
                        finish();
                    }
                })
                .show();

    }

    /**
     * Second step of the physician route: yes opens PhysicianRegistration and no goes to Login,
     * both finishing this activity.
     */
    public void ParticipateOnBoardVolunteer() {
        new AlertDialog.Builder(this)

                .setIcon(R.drawable.medical_doc_pat_icon)
                .setTitle(R.string.question)
                .setMessage(R.string.are_you_willing_to_participate_onboard_voluntery_emergency_medical)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Registration.this, PhysicianRegistration.class);
                        intent.putExtra("status", "true");
                        startActivity(intent);
                        finish();

                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Registration.this, Login.class);
                        intent.putExtra("status", "true");
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }


    /**
     * Requires onCreate to have run, since it reads the text fields directly, and is reached from
     * the submit button or the no-ID confirmation, each after a connectivity check.
     */
    public void SaveInfo() {

        // Only the MD5 digest, as hex text, is sent; the bytes come from the platform default
        // charset.
        byte[] md5 = Md5.computeMD5(passwordET.getText().toString().getBytes());
        String uPass = Md5.toHexString(md5);
        String phone = mobileNumberET.getText().toString();
        String email = emailAddressET.getText().toString();
        String nid = nidNumberET.getText().toString();
        String sdk = String.valueOf(Build.VERSION.SDK_INT);
        // Coordinates come from preferences and default to "0" when none are stored.
        String lat = PreferenceStore.getString("Latitude", "0");
        String lon = PreferenceStore.getString("Longitude", "0");

        // An empty referral code is sent as a single space.
        String refCodeBy = referencedBy_editText.getText().toString().isEmpty() ? " " : referencedBy_editText.getText().toString();


        // The dialog stays up until one of the Retrofit callbacks dismisses it.
        progressDialog = new ProgressDialog(Registration.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please wait....");
        progressDialog.setTitle("Registering");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // show it
        progressDialog.show();
        // If a put throws, the error is only printed and the request is still sent with the keys
        // added so far.
        JSONObject registrationData = new JSONObject();
        try {
            registrationData.put("action", "userRegistration");
            registrationData.put("phone", phone);
            registrationData.put("uPass", uPass);
            registrationData.put("email", email);
            registrationData.put("nid", nid);
            registrationData.put("sdk", sdk);
            registrationData.put("appVersion", AppConstants.appVersionCode(this));
            registrationData.put("deviceInfo", AppConstants.getDeviceInfo(this, "userRegistration"));
            registrationData.put("FCMToken", PreferenceStore.getString("FCM_token", "null"));
            registrationData.put("refCodeBy", refCodeBy);
            registrationData.put("os", "android");
            registrationData.put("lat", lat);
            registrationData.put("lon", lon);
            registrationData.put("txID", DateUtils.getDate());


        } catch (JSONException e) {
            e.printStackTrace();
        }


        final HashMap<String, String> params = new HashMap<>();

        // The JSON, the empty params map and the key "data" go to ApiHelper, and params is then
        // passed to the service's all call.
        BaseApiPostMethod.ApiGetUserAllTypeResponse apiService = ApiHelper.
                storeAndCreate(registrationData, params, "data",
                        BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
        Call<String> call = apiService.all(params);
        // enqueue runs the request off the main thread and delivers the callbacks below on the
        // main thread, so they can touch views directly.
        call.enqueue(new Callback<String>() {
            // Network or conversion failures land here, and onResponse also calls it when the body
            // cannot be parsed.
            @Override
            public void onFailure(Call<String> call, Throwable t) {


                errorReporter = new ErrorReporter();
                errorReporter.sendErrorToServer(Registration.this, "userRegistration", t.getMessage());
                progressDialog.dismiss();
                AlertDialogs.AlerterCustom(Registration.this, "ERROR", (String) getResources().getText(R.string.alert_for_request_fail), R.color.DarkRed);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Dismissed first so every outcome below, including the fallback to onFailure,
                // leaves no progress dialog showing.
                progressDialog.dismiss();
                Gson jsonParser = new Gson();
                UserResponseModel responseModel = null;

                // A parse exception is swallowed and leaves responseModel null, which the next
                // check routes to onFailure.
                try {
                    responseModel = jsonParser.fromJson(response.body(), UserResponseModel.class);
                } catch (Exception ignored) {
                }
                if (responseModel == null) {
                    // Wraps the raw response in an HttpException so the same reporting and alert
                    // path is used as for transport errors.
                    onFailure(call, new HttpException(response));
                    return;
                }

                // Error code "0" is the only success value.
                if (responseModel.getErrorCode().equalsIgnoreCase("0")) {
                    AlertDialogs.AlerterCustom(Registration.this, getString(R.string.status), responseModel.getMessage(), R.color.DarkRed);
                    // The phone entered here, plus the uID and device id from the server, are
                    // stored for later screens.
                    PreferenceStore.putString("Phone", phone);
                    PreferenceStore.putString("uID", responseModel.getuID());
                    PreferenceStore.putString("userDeviceID", responseModel.getDeviceID());

                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    //inflate the custom alert dialog xml
                    View dialogView = LayoutInflater.from(Registration.this).inflate(R.layout.success_dialogue, viewGroup, false);
                    TextView tv_title = dialogView.findViewById(R.id.dialog_title);
                    TextView tv_body = dialogView.findViewById(R.id.dialog_body);

                    tv_title.setText(getString(R.string.successfully_registered));

                    tv_body.setText(getString(R.string.registration_success_code_receive));

                    AlertDialog.Builder builder = new AlertDialog.Builder(Registration.this);
                    //setting the view of the builder to our custom view that we already inflated
                    builder.setView(dialogView);
                    //finally creating the alert dialog and displaying it
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    // After 3000 ms the success dialog closes and the physician question follows,
                    // unless the activity is already finishing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alertDialog.dismiss();
                            // Skipping the dialog on a finishing activity avoids showing a window
                            // for an activity that is going away.
                            if (!Registration.this.isFinishing())
                                AreYouAPhysician();
                        }
                    }, 3000);


                } else {
                    // A non-zero error code is reported and the server's message is shown; the
                    // form stays as it is for another try.
                    errorReporter = new ErrorReporter();
                    errorReporter.sendErrorToServer(Registration.this, "userRegistration", responseModel.getMessage());
                    AlertDialogs.AlerterCustom(Registration.this, getString(R.string.status), responseModel.getMessage(), R.color.DarkRed);
                }
            }
        });


    }


    /**
     * Confirms that the user wants to register without an ID number; yes rechecks connectivity and
     * calls SaveInfo, no only closes so the number can be entered.
     */
    public void alert_of_no_nid_number_input() {

        AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
        @SuppressLint({"InflateParams", "LocalSuppress"}) View view = getLayoutInflater().inflate(R.layout.dialoge_body_yes_no, null);
        mDialog.setView(view);
        Button btn_yes = (Button) view.findViewById(R.id.dialog_yes);
        Button btn_no = (Button) view.findViewById(R.id.dialog_no);
        TextView tv_body = (TextView) view.findViewById(R.id.dialog_body_custom);
        tv_body.setText(getText(R.string.no_nid_alert));

        final AlertDialog dialog = mDialog.create();
        dialog.show();


        // The button listeners are set after show(); they act on the same inflated view, so the
        // order does not matter.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isConnected(Registration.this) == true) {
                    SaveInfo();
                } else {
                    AlertDialogs.AlerterCustom(Registration.this, getResources().getString(R.string.error), (String) getResources().getText(R.string.alert_description_no_internet), R.color.DarkRed);
                }
                dialog.dismiss();

            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });


    }

    /**
     * Decodes in two passes: the first reads only the image size, the second decodes a downsampled
     * bitmap, then the result is turned gray.
     */
    public final Bitmap loadScaledBitmap(Context c, Uri uri) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(c.getContentResolver().openInputStream(uri), null, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        int requestedWidth = 600;
        int requestedHeight = 600;
        // For a 3000x4000 photo this is min(5, 6) = 5; the decoder rounds it down to a power of
        // two, 4, giving about 750x1000. A photo under 600 pixels on a side gives 0, which the
        // decoder treats as 1.
        int desiredSampleSize = Math.min(srcWidth / requestedWidth, srcHeight / requestedHeight);

        // The stream from the first pass has been read, so a fresh stream is opened for the real
        // decode.
        options.inJustDecodeBounds = false;
        options.inSampleSize = desiredSampleSize;
        Bitmap bitmap = BitmapFactory.decodeStream(c.getContentResolver().openInputStream(uri), null, options);
        // The gray copy is what the recognizer receives.
        bitmap = createBlackAndWhite(bitmap);
        return bitmap;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both keys are written only once a photo URI exists, matching the restore block in
        // onCreate.
        if (imageUri != null) {
            outState.putString("uri", imageUri.toString());
            outState.putString("result", nidNumberET.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }


    /**
     * Explains why the ID number is wanted; OK starts the permission and camera chain with request
     * code 20.
     */
    public void reason_of_nid_number_alerter() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.we_need_your_nid_number))
                .setMessage(getResources().getString(R.string.nid_num_reason_1).concat("\n").concat(getResources().getString(R.string.nid_num_reason_2)))

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        ActivityCompat.requestPermissions(Registration.this,
                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                20);
                    }
                })
                .show();
    }

    /**
     * Shows the terms in a scrollable custom dialog whose only button accepts them.
     */
    public void terms_conditions_alerter() {

        AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
        @SuppressLint({"InflateParams", "LocalSuppress"}) View view = getLayoutInflater().inflate(R.layout.dialoge_title_body_ok, null);
        mDialog.setView(view);
        final AlertDialog dialog = mDialog.create();
        dialog.show();

        ImageView iv_icon = (ImageView) view.findViewById(R.id.dialog_icon);
        TextView tv_title = (TextView) view.findViewById(R.id.dialog_title_custom);
        TextView tv_body = (TextView) view.findViewById(R.id.dialog_body_custom);
        Button btn_ok = (Button) view.findViewById(R.id.dialog_ok);

        iv_icon.setImageResource(android.R.drawable.ic_dialog_alert);
        tv_title.setText("Disclaimer:");
        tv_body.setText(getResources().getString(R.string.terms_and_conditions));
        tv_body.setTextSize(13.0f);
        tv_body.setMovementMethod(new ScrollingMovementMethod());
        btn_ok.setText("I AGREE");

        // Accepting checks the box and sets the flag; the submit handler rereads the checkbox
        // anyway.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree_terms_conditions.setChecked(true);
                terms_conditions = true;
                dialog.dismiss();
            }
        });


    }


}
