package helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.User.MedicalSeekerProvider.PhysicianRegistration;

import prefs.PreferenceStore;

/**
 * Referral and volunteer invitations opened from the dashboard and the user profile. The context
 * must be an Activity, since both start a screen or show a dialog on it.
 */
public class ReferralHelper {

    /**
     * Shares the user's reference code (stored as "refCode" at login) with the store link, through
     * the system's share chooser.
     */
    public static void referToYourFriend(Context context) {
        String message = context.getString(R.string.refer_friend_message, PreferenceStore.getString("refCode", ""));
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.refer_friend_title)));
    }

    /**
     * Asks a user who is not yet a registered physician to volunteer for onboard emergency medical
     * help; yes opens PhysicianRegistration, as the same question does after registration.
     */
    public static void ParticipateOnBoardVolunteer(final Context context) {
        new AlertDialog.Builder(context)
                .setIcon(R.drawable.medical_doc_pat_icon)
                .setTitle(R.string.question)
                .setMessage(R.string.are_you_willing_to_participate_onboard_voluntery_emergency_medical)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, PhysicianRegistration.class);
                        intent.putExtra("status", "true");
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
