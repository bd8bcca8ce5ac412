/*
 * Keeps the registration screen's password-match state current as text is edited. Each edit shows
 * or hides a view depending on whether the confirm field is empty. It then compares the edited
 * text with the password field and sets isConfirmPasswordOkay and the input layout's error to
 * match.
 */
package app.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galsavo.brexplorer.activities.User.Registration;

public class RegistrationMatchWatcher implements TextWatcher {

    public final Registration registration;

    public RegistrationMatchWatcher(final Registration registration) {
        this.registration = registration;
    }

    //region TextWatcher overrides

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Nothing to do
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.registration.confirmPasswordET.getText().toString().length() > 0) {
            this.registration.keyboard_visibility.setVisibility(View.VISIBLE);
        } else {
            this.registration.keyboard_visibility.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-read on every edit, so a password changed after the confirm text was typed is still
        // compared against its current value.
        registration.passwordText = registration.passwordET.getText().toString();

        // compareTo returns 0 only for equal strings, so the check is exact and case-sensitive,
        // and two empty fields count as a match.
        if (s.toString().compareTo(registration.passwordText) == 0) {
            registration.isConfirmPasswordOkay = true;
            registration.textInputLayout.setError("matched");
            registration.textInputLayout.setErrorEnabled(false);
        } else {
            registration.isConfirmPasswordOkay = false;
            registration.textInputLayout.setError("not matched");
            registration.textInputLayout.setErrorEnabled(true);
        }
    }

    //endregion
}
