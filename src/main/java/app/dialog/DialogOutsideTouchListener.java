/*
 * Touch listener that lets a dialog react to touches landing outside its content. On each touch it
 * rebuilds the content's box from the frame captured at construction plus the content view's
 * current offset and size. Touches inside that box pass through untouched, and for outside ones a
 * copied, rewritten event is handed to the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogOutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    /**
     * left and top come only from the initial frame; the content view's own offset is added on
     * each touch.
     */
    public final int left;
    public final int top;
    public final int touchSlop;

    public DialogOutsideTouchListener(Dialog dialog, Rect initialFrame) {
        this.dialog = dialog;

        this.left = initialFrame.left;
        this.top = initialFrame.top;

        ViewConfiguration viewConfig = ViewConfiguration.get(dialog.getContext());

        // Scaled window touch slop, used below to place the synthetic point just past the window
        // edge.
        this.touchSlop = viewConfig.getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches outside the dialog content are handed to the dialog as outside touches
        View contentView = v.findViewById(android.R.id.content);
        // Example: left 100, content left 16 and width 300 give realLeft 116 and realRight 416;
        // RectF.contains accepts x from 116 up to, but not including, 416.
        int realLeft = left + contentView.getLeft();
        int realRight = realLeft + contentView.getWidth();
        int realTop = top + contentView.getTop();
        int realBottom = realTop + contentView.getHeight();

        RectF frame = new RectF(realLeft, realTop, realRight, realBottom);

        // Returning false leaves inside touches to the view's normal handling.
        if (frame.contains(event.getX(), event.getY())) {
            return false;
        }

        // The incoming event stays as it is; only the obtained copy is rewritten.
        MotionEvent eventCopy = MotionEvent.obtain(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            eventCopy.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Below API 28 this replaces whatever action was set above with DOWN and moves the point
        // one pixel beyond the slop, above and left of the window; a slop of 16 gives (-17, -17).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            eventCopy.setAction(MotionEvent.ACTION_DOWN);

            int xOutside = -touchSlop - 1;
            int yOutside = -touchSlop - 1;

            eventCopy.setLocation(xOutside, yOutside);
        }

        v.performClick();

        return dialog.onTouchEvent(eventCopy);
    }
}
