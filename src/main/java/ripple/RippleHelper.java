/*
 * Attaches a material ripple drawable to a view and routes touches, cancellations and clicks
 * through it. onCreate reads the view's RippleView attributes and replaces the background with a
 * RippleDrawable, keeping the old background under it. onTouchEvent forwards touches so the ripple
 * animates. onClick waits for the drawable's click delay before it calls the stored listener,
 * which lets the ripple play before the action runs. The delayPending flag is shared between
 * onClick and DelayedClick.
 */
package ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rey.material.R;

import com.rey.material.drawable.ToolbarRippleDrawable;

import com.rey.material.drawable.RippleDrawable;

import com.rey.material.util.ViewUtil;

public final class RippleHelper implements View.OnClickListener {
    public View.OnClickListener clickListener;

    /**
     * A non-zero rd_style takes precedence; otherwise a ripple is built only when rd_enable is
     * true, and with neither set the background is left untouched.
     */
    public void onCreate(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // In the layout editor preview no styled attributes are read and no ripple is installed.
        if (view.isInEditMode()) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView, defStyleAttr, defStyleRes);

        int styleRes = a.getResourceId(R.styleable.RippleView_rd_style, 0);
        RippleDrawable target = null;
        if (styleRes != 0) {
            target = new RippleDrawable.Builder(context, styleRes)
                    .backgroundDrawable(unwrapBackground(view))
                    .build();
        } else if (a.getBoolean(R.styleable.RippleView_rd_enable, false)) {
            target = new RippleDrawable.Builder(context, attrs, defStyleAttr, defStyleRes)
                    .backgroundDrawable(unwrapBackground(view))
                    .build();
        }
        // The TypedArray is recycled once both attributes are read and before the background is
        // swapped.
        a.recycle();

        if (target != null) {
            ViewUtil.setBackground(view, target);
        }
    }

    /**
     * If the view already has a RippleDrawable, its inner background is returned, so building a
     * new ripple does not nest one ripple inside another.
     */
    public final Drawable unwrapBackground(View view) {
        Drawable background = view.getBackground();
        if (background == null) {
            return null;
        }
        if (background instanceof RippleDrawable) {
            return ((RippleDrawable) background).getBackgroundDrawable();
        }
        return background;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        Drawable background = view.getBackground();
        // Views without a RippleDrawable background report the touch as unhandled, so the caller's
        // default handling runs.
        if (background == null || !(background instanceof RippleDrawable)) return false;

        return ((RippleDrawable) background).onTouch(view, event);
    }

    /**
     * Cancels the ripple on this view and then, depth first, on every descendant, handling both
     * ripple and toolbar-ripple backgrounds.
     */
    public static void cancelRipple(View view) {
        Drawable background = view.getBackground();
        if (background instanceof RippleDrawable) {
            ((RippleDrawable) background).cancel();
        } else if (background instanceof ToolbarRippleDrawable) {
            ((ToolbarRippleDrawable) background).cancel();
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                cancelRipple(child);
            }
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * True while a delayed click is queued; further clicks in that window are dropped rather than
     * queued a second time.
     */
    public boolean delayPending = false;

    @Override
    public void onClick(View v) {
        long delay = 0;
        Drawable background = v.getBackground();
        if (background != null) {
            if (background instanceof RippleDrawable) {
                delay = ((RippleDrawable) background).getClickDelayTime();
            } else if (background instanceof ToolbarRippleDrawable) {
                delay = ((ToolbarRippleDrawable) background).getClickDelayTime();
            }
        }

        // A delay is used only when the view has a Handler; with none, the click is delivered at
        // once even if the drawable asks for a delay.
        if (delay > 0 && v.getHandler() != null) {
            if (!delayPending) {
                delayPending = true;
                v.getHandler().postDelayed(new DelayedClick(v), delay);
            }
        } else if (clickListener != null)
            clickListener.onClick(v);
    }

    /**
     * Runs after the click delay; it clears the pending flag first and reads clickListener when it
     * runs, so a listener swapped during the delay gets the click.
     */
    public class DelayedClick implements Runnable {
        public View view;

        public DelayedClick(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            delayPending = false;
            if (clickListener != null)
                clickListener.onClick(view);
        }
    }
}
