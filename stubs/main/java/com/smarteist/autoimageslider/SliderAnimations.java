package com.smarteist.autoimageslider;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the slide animations of the auto image slider library (com.smarteist.autoimageslider),
 * which no registry serves. Only the animation the app picks.
 */
public enum SliderAnimations implements ViewPager.PageTransformer {
    /** The plain slide: each page moves with the swipe, unscaled and opaque. */
    SIMPLETRANSFORMATION;

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setAlpha(1f);
    }
}
