/*
 * Closes the lost-or-found dialog when its button is pressed, without saving or sending anything.
 */
package app.activities.handlers;

import android.content.DialogInterface;

import com.galsavo.brexplorer.activities.OnboardExtras.LostOrFoundThing;

public class LostFoundDismissListener implements DialogInterface.OnClickListener {
    public LostFoundDismissListener(LostOrFoundThing activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
