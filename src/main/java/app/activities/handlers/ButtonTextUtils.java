/*
 * Returns prefix, the button's current text and suffix joined in order, so "(", "Train 5" and ")"
 * give "(Train 5)".
 */
package app.activities.handlers;

import android.widget.Button;

public final class ButtonTextUtils {
    public static String wrapWithButtonText(Button button, String prefix, String suffix) {
        return prefix.concat(button.getText().toString()).concat(suffix);
    }
}
