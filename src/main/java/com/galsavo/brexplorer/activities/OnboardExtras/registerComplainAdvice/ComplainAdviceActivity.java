/*
 * Menu screen with two buttons, complain and advice. Both go to ComplainAdviceClickListener, which
 * receives this activity and code 0 for the complain button or 1 for the advice button.
 */
package com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.galsavo.brexplorer.R;

import complain.ComplainAdviceClickListener;

public class ComplainAdviceActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_advice);

        Button complainButton = findViewById(R.id.btn_complain);
        Button adviceButton = findViewById(R.id.btn_advice);

        complainButton.setOnClickListener(new ComplainAdviceClickListener(this, 0));
        adviceButton.setOnClickListener(new ComplainAdviceClickListener(this, 1));
    }
}
