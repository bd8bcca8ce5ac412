/*
 * Delayed task that asks the input method manager, reached through the owner dialog's activity, to
 * show the soft keyboard for the given search box; SpinnerDialog posts it when showKeyboard is
 * set.
 */
package app.spinner;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ShowKeyboardRunnable implements Runnable {
    public final SpinnerDialog owner;
    public final EditText editText;

    public ShowKeyboardRunnable(SpinnerDialog owner, EditText editText) {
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
