/*
 * Shows the app's popups: a banner from the Alerter library that can be swiped away, a two-button
 * picker that passes the chosen train's ID to StationLoader, a plain no-internet notice, a
 * location explainer whose OK button starts the runtime permission request, and a success dialog
 * that finishes its activity five seconds later. Each helper builds, fills and shows its own
 * dialog and keeps nothing between calls. All of them are static except show_successAlert, which
 * needs an instance.
 */
package app.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.NewTrainList.Train;

import java.util.List;

public class AlertDialogs {

    /**
     * Needs an Activity because the banner is created for that screen. color is a color resource
     * ID handed to setBackgroundColorRes, not a packed color value. The title and the text share
     * one text style.
     */
    public static void AlerterCustom (final Activity activity, String title, String text , int color){
        com.tapadoo.alerter.Alerter.create(activity)
                .setTitle(title)
                .setTitleAppearance(R.style.text_style_century_school)
                .setText(text)
                .setTextAppearance(R.style.text_style_century_school)
                .setBackgroundColorRes(color)
                .enableSwipeToDismiss()
                .show();
    }

    /**
     * trains needs at least two entries: index 0 fills the up button and index 1 the down button.
     * With fewer, get throws after the dialog is already on screen. A train from X to Y with ID
     * 101 is labelled "X  -->  Y    101".
     */
    public static void alert_dialog_for_route_select(final Context context, final List<Train> trains){
        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_for_get_train_route, null);
        mDialog.setView(dialogView);
        final AlertDialog dialog = mDialog.create();
        dialog.show();
        Button BtnRouteUp = dialogView.findViewById(R.id.route_up);
        Button BtnRouteDown = dialogView.findViewById(R.id.route_down);
        BtnRouteUp.setText(String.format("%s  -->  %s    %s", trains.get(0).getDepartStation(), trains.get(0).getArrivalStation(), trains.get(0).getTrainID()));
        BtnRouteDown.setText(String.format("%s  -->  %s    %s", trains.get(1).getDepartStation(), trains.get(1).getArrivalStation(), trains.get(1).getTrainID()));
        dialog.findViewById(R.id.route_up).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts the station fetch for the tapped train before dismissing the dialog. The
                // other listener does the same with index 1.
                StationLoader.getStationsFromServer(context, trains.get(0).getTrainID());
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.route_down).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StationLoader.getStationsFromServer(context, trains.get(1).getTrainID());
                dialog.dismiss();
            }
        });
    }

    /**
     * The OK button only dismisses the dialog; nothing is retried.
     */
    public static void alerter_for_no_internet(Context context){
        new AlertDialog.Builder(context)
                .setTitle(R.string.alert_title_no_internet)
                .setMessage(R.string.alert_description_no_internet)
                .setIcon(R.drawable.no_internet_icon)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }})
                .show();
    }
    /**
     * context must be an Activity, since the OK handler casts it for requestPermissions. Fine and
     * coarse location are asked for together under request code 200, and that code reaches the
     * activity's permission-result callback.
     */
    public static void locationPermissionAlerter(final Context context){
        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialoge_title_body_ok, null);
        mDialog.setView(dialogView);

        final AlertDialog dialog = mDialog.create();
        dialog.show();
        ImageView dialog_icon = dialogView.findViewById(R.id.dialog_icon);
        TextView dialog_title = dialogView.findViewById(R.id.dialog_title_custom);
        TextView dialog_body = dialogView.findViewById(R.id.dialog_body_custom);
        Button dialogOk = dialogView.findViewById(R.id.dialog_ok);

        dialog_icon.setImageResource(R.drawable.train_location);
        dialog_title.setText(context.getResources().getString(R.string.use_your_location));
        dialog_body.setText(context.getResources().getString(R.string.location_permission_msg));
        // setTextSize with a bare number uses scaled pixels. The ScrollingMovementMethod lets a
        // long message scroll inside the text view.
        dialog_body.setTextSize(14);
        dialog_body.setMovementMethod(new ScrollingMovementMethod());
        dialogOk.setText(context.getResources().getString(R.string.ok));
        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                androidx.core.app.ActivityCompat.requestPermissions((Activity)context,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        200);
            }
        });
    }
    public void show_successAlert(final Activity activity, String title, String body){
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        // Inflating against the screen's content view with attachToRoot false resolves the root's
        // layout parameters without adding the view to the screen. The dialog hosts the view
        // instead.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.success_dialogue, viewGroup, false);

        TextView ttl = dialogView.findViewById(R.id.dialog_title);
        TextView bdy = dialogView.findViewById(R.id.dialog_body);
        ttl.setText(title);
        bdy.setText(body);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        // The new Handler() below binds to the calling thread's looper. So this method must run on
        // a thread with a Looper, normally the main thread, and run executes there too.
        alertDialog.show();
        // Close the screen and the dialog after five seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 5000 ms after showing whether or not the user has already left the screen;
                // the activity is finished before the dialog is dismissed. A destroyed activity has
                // already removed the dialog's window, and dismissing it then would throw.
                activity.finish();
                if (!activity.isDestroyed()) {
                    alertDialog.dismiss();
                }
            }
        }, 5000);
    }

}
