package complain;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * The index is not stored; clicking only closes the dialog.
     */
    public CancelDialogListener(int index) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
