/*
 * Shows the app's modal dialogs: a one-field input dialog that checks an NID number or email, an
 * SMS confirmation dialog, and two icon/title/body dialogs. editUserNIDEmailDialog feeds a valid
 * value into showConfirmationDialogToSendSMS, which opens an SMS app with a prefilled message to a
 * support number kept in PreferenceStore. The type string ("NID" or "EMAIL", case-insensitive)
 * runs through both methods and picks the keyboard, the validation and the SMS keyword. The two
 * icon dialogs cannot be cancelled from outside, and some of their buttons also finish the calling
 * Activity.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.support.AlertDialogs;

import com.galsavo.brexplorer.R;

import java.util.regex.Pattern;

import prefs.PreferenceStore;

public class DialogHelper {

    /**
     * Builds and shows the input dialog, then sets the header, hint and button text on the
     * inflated view. The context must be an Activity, because the error alerts cast it to one.
     * Only a value that passes validation moves on to the SMS confirmation step.
     */
    static public void editUserNIDEmailDialog(final Context context, final String type, String alertTitle, String hintText, String submitButtonText){

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflaterAndroid.inflate(R.layout.dialog_txt_edit_btn, null);

        builder.setView(dialogView);

        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

        TextView et_header = dialogView.findViewById(R.id.alert_et_header);
        final EditText inputEditText = dialogView.findViewById(R.id.alert_et_input_box);
        final Button submit = dialogView.findViewById(R.id.alert_submit);

        et_header.setText(alertTitle);
        inputEditText.setHint(hintText);

        submit.setText(submitButtonText);

        // matches() must cover the whole input, so "12a4" and the empty string both fail, while
        // find() would accept any run of digits.
        final Pattern digitsPattern = Pattern.compile("\\d+");

        // NID gets a numeric keyboard; every other type, EMAIL included, gets an email-address
        // text keyboard.
        inputEditText.setInputType(type.equalsIgnoreCase("NID")?  InputType.TYPE_CLASS_NUMBER: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            // The listener is attached through the dialog's own lookup after show(), which finds
            // the same submit button as the dialogView lookup above.
            alertDialog.findViewById(R.id.alert_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the EMAIL type is checked against the platform email pattern; a type that
                // is neither EMAIL nor NID skips both checks and goes straight to confirmation.
                if(type.equalsIgnoreCase("EMAIL") && !android.util.Patterns.EMAIL_ADDRESS.matcher(inputEditText.getText().toString()).matches()){

                    AlertDialogs.AlerterCustom((Activity)context, ((Activity)context).getResources().getString(R.string.error),
                            "Wrong Email address", R.color.DarkRed);

                }else if ((type.equalsIgnoreCase("NID") && !digitsPattern.matcher(inputEditText.getText().toString()).matches()) ||
                        (type.equalsIgnoreCase("NID") && inputEditText.getText().toString().length()<10)){

                    // An NID must be all digits and at least 10 characters: "123456789" fails on
                    // length, "12345678ab" fails on digits, and "1234567890" passes.
                    AlertDialogs.AlerterCustom((Activity)context, ((Activity)context).getResources().getString(R.string.error),
                            "Wrong NID number", R.color.DarkRed);

                }
                else {
                    showConfirmationDialogToSendSMS(context,type, inputEditText.getText().toString());
                }
                // The input dialog closes after every click, whether the value passed or an error
                // alert was shown.
                alertDialog.dismiss();
            }
        });
    }



    /**
     * Explains the SMS charge, and on confirm hands the SMS to the device's messaging app; nothing
     * is sent from here.
     */
    public static void showConfirmationDialogToSendSMS(final Context context, final String type, final String textValue) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("Confirmation");
        // The support number comes from preferences, with the literal as the value when none is
        // stored.
        String supportContact= PreferenceStore.getString("supportContact","01000000000");

        final String message="In order to update your "+type
                +", You have to send an SMS from your registered mobile number in this app. This SMS charge will be applicable from your Mobile balance.";
        builder.setMessage(message);

        // The SMS body is a keyword prefix chosen by type, followed by the raw value, for example
        // the NID prefix and then "1234567890"; every non-NID type uses the EMAIL prefix.
        final String messageText = (type.equalsIgnoreCase("NID")?"BREX CH NID ":"BREX CH EMAIL ") +
                textValue;

        builder.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("vnd.android-dir/mms-sms");
                intent.putExtra("address", supportContact);
                intent.putExtra("sms_body", messageText);
                // The ACTION_VIEW intent with the MMS/SMS MIME type is started only if some
                // activity resolves it, so startActivity is not called on an intent with no
                // handler.
                if (intent.resolveActivity(context.getPackageManager()) != null){
                    context.startActivity(intent);
                }else{
                    // Open the SMS app on devices without explicit intent resolution
                    try {
                        // The fallback addresses an sms: URI at the same number; if that fails
                        // too, the error is logged and the user is told to open the app by hand.
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", supportContact, null));
                        sendIntent.putExtra("sms_body", messageText);
                        context.startActivity(sendIntent);
                    } catch (Exception ex) {
                        Log.w(ContentValues.TAG, "Could not open SMS app", ex);
                        Toast.makeText(context, "Your SMS app could not be opened. Please open it manually.", Toast.LENGTH_LONG).show();
                    }
                }
                dialog.dismiss();

            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        final androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a non-cancellable Yes/No dialog: Yes only closes it and leaves the Activity running,
     * while No closes it and finishes the Activity.
     */
    public static void showDialogForArrivalPreMessage(final Activity activity, int imageIcon, String titleText, String bodyText){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialoge_title_body_yes_no, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.setCancelable(false).create();
        dialog.show();

        ImageView icon= dialogView.findViewById(R.id.dialog_icon);
        TextView titleTV= dialogView.findViewById(R.id.dialog_title_custom);
        TextView bodyTV= dialogView.findViewById(R.id.dialog_body_custom);

        Button btnYes= dialogView.findViewById(R.id.dialog_yes);
        Button btnNo= dialogView.findViewById(R.id.dialog_no);

        // The icon is forced to 50 by 50 in layout-parameter units, which are pixels, overriding
        // the layout's size.
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        params.height = 50;
        params.width = 50;
        icon.setLayoutParams(params);

        icon.setImageResource(imageIcon);
        titleTV.setText(titleText);
        bodyTV.setText(bodyText);


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });

    }

    /**
     * Shows a non-cancellable dialog with a single OK button that closes the dialog and finishes
     * the Activity, so the screen ends whenever the user dismisses it.
     */
    public static void showDialogForTitleBodyOK(final Activity activity, int imageIcon, String titleText, String bodyText){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialoge_title_body_ok, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.setCancelable(false).create();
        dialog.show();

        ImageView icon= dialogView.findViewById(R.id.dialog_icon);
        TextView titleTV= dialogView.findViewById(R.id.dialog_title_custom);
        TextView bodyTV= dialogView.findViewById(R.id.dialog_body_custom);

        Button btnOK= dialogView.findViewById(R.id.dialog_ok);

        ViewGroup.LayoutParams params = icon.getLayoutParams();
        params.height = 50;
        params.width = 50;
        icon.setLayoutParams(params);

        icon.setImageResource(imageIcon);

        titleTV.setText(titleText);
        bodyTV.setText(bodyText);
        // The body text is reset to the default typeface, overriding any style from the layout.
        bodyTV.setTypeface(Typeface.DEFAULT);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });

    }
}
