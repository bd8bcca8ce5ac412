/*
 * Delayed task that asks the input method manager, reached through the owner TrainSpinnerDialog's
 * activity, to show the soft keyboard for the given search box when showKeyboard is set.
 */
package app.spinner;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class TrainShowKeyboardRunnable implements Runnable {
    public final TrainSpinnerDialog owner;
    public final EditText editText;

    public TrainShowKeyboardRunnable(TrainSpinnerDialog owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)
                owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
