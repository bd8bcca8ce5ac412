/*
 * Advice entry screen with a description field and two buttons. Both clicks go to
 * AdviceClickListener: code 0 for submit and code 1 for back. A touch that no child view consumes
 * hides the soft keyboard.
 */
package com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.galsavo.brexplorer.R;

import complain.AdviceClickListener;

public class AdviceActivity extends AppCompatActivity {


    public Button submitButton, backButton;
    public EditText adviceDescriptionInput;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);

        submitButton = findViewById(R.id.submit_advice);
        adviceDescriptionInput = findViewById(R.id.advice_description);
        backButton = findViewById(R.id.back);

        // Each listener instance gets this activity, and the integer code tells it which button it
        // serves.
        submitButton.setOnClickListener(new AdviceClickListener(this, 0));
        backButton.setOnClickListener(new AdviceClickListener(this, 1));

    }

    /**
     * Only touches that no child view handled reach this method. It hides the keyboard if one is
     * accepting text, then always reports the event as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr.isAcceptingText()) {
            mgr.hideSoftInputFromWindow((this.getWindow().getCurrentFocus().getWindowToken()), 0);
        }
        return true;
    }
}
