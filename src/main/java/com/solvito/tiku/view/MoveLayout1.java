/*
 * A RelativeLayout that follows the finger and tells a tap from a drag using raw screen
 * coordinates. Down records the start point, and each move shifts the view by the delta since the
 * last event. Up calls the listener's goPlay only when the finger ends within touch slop of where
 * it went down.
 */
package com.solvito.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * The floating video's window: a drag moves it, a tap calls Listener.goPlay().
 */
public class MoveLayout1 extends RelativeLayout {
    private Listener mListener;
    /**
     * The down point and the last seen point, both in screen pixels.
     */
    private float mDownX, mDownY, mLastX, mLastY;

    public MoveLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getRawX();
                mDownY = mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because event-relative ones change as this view moves
                // under the finger. For example, moving from x 20 to 120 shifts the view by 100.
                setX(getX() + event.getRawX() - mLastX);
                setY(getY() + event.getRawY() - mLastY);
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Only the net offset from down counts, so a drag that ends back near its start
                // still counts as a tap.
                if (Math.abs(event.getRawX() - mDownX) < slop && Math.abs(event.getRawY() - mDownY) < slop && mListener != null) {
                    mListener.goPlay();
                }
                break;
        }
        // Consuming every event, down included, keeps the later move and up events coming to this
        // view.
        return true;
    }

    public interface Listener {
        void goPlay();
    }
}
