/*
 * Builds a title-and-text banner when created, styles it through chained setters, and show() lays
 * it over the top of the activity's decor view until a three-second timer or a wide swipe removes
 * it.
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

/**
 * Stand-in for the Alerter banner library (com.tapadoo.alerter), which no registry serves: a banner
 * with a title and a text laid over the top of the activity's window, removed after three seconds
 * or when swiped aside. Only the members the app calls.
 */
public final class Alerter {

    private static final long DURATION_MS = 3000;

    private final LinearLayout banner;
    private final TextView title;
    private final TextView text;
    private final Activity activity;

    private Alerter(Activity activity) {
        this.activity = activity;
        banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding, padding, padding);
        title = new TextView(activity);
        text = new TextView(activity);
        banner.addView(title);
        banner.addView(text);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String value) {
        title.setText(value);
        return this;
    }

    public Alerter setTitleAppearance(int styleRes) {
        TextViewCompat.setTextAppearance(title, styleRes);
        return this;
    }

    public Alerter setText(String value) {
        text.setText(value);
        return this;
    }

    public Alerter setTextAppearance(int styleRes) {
        TextViewCompat.setTextAppearance(text, styleRes);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        banner.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    /** A horizontal swipe of more than a third of the banner's width removes it. */
    public Alerter enableSwipeToDismiss() {
        banner.setOnTouchListener(new View.OnTouchListener() {
            private float downX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        v.setTranslationX(event.getRawX() - downX);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (Math.abs(v.getTranslationX()) > v.getWidth() / 3f) {
                            hide();
                        } else {
                            v.setTranslationX(0f);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        return this;
    }

    /**
     * The banner appears and goes at once, with no slide animation, unlike the Alerter library,
     * which animates it in from the top and out again.
     */
    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(banner, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, DURATION_MS);
    }

    private void hide() {
        ViewGroup parent = (ViewGroup) banner.getParent();
        if (parent != null) {
            parent.removeView(banner);
        }
    }
}
