package com.smarteist.autoimageslider.IndicatorView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the page indicator of the auto image slider library (com.smarteist.autoimageslider),
 * which no registry serves: one dot per page of its ViewPager, the current page's dot opaque.
 * Only the members the app and the stand-in SliderView call.
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int radiusPx;
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        super(context);
        setRadius(6);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        e();
    }

    /** Dot radius in dp. */
    public void setRadius(int radiusDp) {
        radiusPx = Math.round(radiusDp * getResources().getDisplayMetrics().density);
        requestLayout();
        invalidate();
    }

    /** Re-reads the page count and the current page from the pager, then redraws. */
    public void e() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        count = adapter == null ? 0 : adapter.getCount();
        selection = viewPager == null ? 0 : viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), radiusPx * 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radiusPx == 0 || count == 0) {
            return;
        }
        float step = radiusPx * 3f;
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.WHITE : Color.argb(128, 255, 255, 255));
            canvas.drawCircle(x + i * step, y, radiusPx, paint);
        }
    }
}
