package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.PageIndicatorView;

/**
 * Stand-in for the SliderView of the auto image slider library (com.smarteist.autoimageslider),
 * which no registry serves: a ViewPager showing the adapter's pages, a dot indicator at its foot,
 * and a timer that cycles the pages. Only the members the app calls.
 */
public class SliderView extends FrameLayout {

    private final ViewPager viewPager;
    private final PageIndicatorView indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int scrollTimeInSec = 2;
    private int autoCycleDirection;
    private boolean cyclingForward = true;
    private boolean autoCycling;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            slideToNextPosition();
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new PageIndicatorView(context);
        indicator.setViewPager(viewPager);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.e();
            }
        });
    }

    public void setSliderAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        indicator.e();
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        viewPager.setPageTransformer(false, animation);
    }

    /**
     * 0 cycles to the right (next page, wrapping to the first), 1 to the left (previous page,
     * wrapping to the last), 2 back and forth between the two ends.
     */
    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    /** Radius of the indicator dots in dp; 0 hides the indicator. */
    public void setIndicatorRadius(int radius) {
        indicator.setRadius(radius);
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    /** Moves to the next page every scrollTimeInSec seconds while the view is attached. */
    public void startAutoCycle() {
        autoCycling = true;
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    private void slideToNextPosition() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        int last = adapter.getCount() - 1;
        int current = viewPager.getCurrentItem();
        int next;
        if (autoCycleDirection == 2) {
            if (current == last) {
                cyclingForward = false;
            } else if (current == 0) {
                cyclingForward = true;
            }
            next = cyclingForward ? current + 1 : current - 1;
        } else if (autoCycleDirection == 1) {
            next = current == 0 ? last : current - 1;
        } else {
            next = current == last ? 0 : current + 1;
        }
        viewPager.setCurrentItem(next, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycling) {
            startAutoCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
