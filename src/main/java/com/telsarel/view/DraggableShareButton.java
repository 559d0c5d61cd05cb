/*
 * An image button that can be dragged inside its parent and fires a share callback when tapped
 * without dragging. ACTION_DOWN records the start point and clears the drag flag. Moves beyond a
 * small distance shift the view by the finger's delta, and ACTION_UP then decides between a tap
 * and a drag.
 */
package com.telsarel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DraggableShareButton extends ImageView implements View.OnTouchListener {

    /**
     * lastX and lastY hold the previous raw position used for move deltas; downX and downY hold
     * where the gesture began, for the drag threshold.
     */
    private int lastX, lastY;
    private OnShareClickListener shareListener;
    private boolean dragged;
    private int downX, downY;

    public DraggableShareButton(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.shareListener = listener;
    }

    public DraggableShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public DraggableShareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                dragged = false;
                lastX = downX;
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) event.getRawX();
                int endY = (int) event.getRawY();
                // A move only counts once the finger is more than 15 px from the down point on
                // either axis. Until then lastX still equals the down point, so the first applied
                // delta is the whole offset: down at (100, 100) then a move to (110, 120) shifts
                // the view by (10, 20).
                if (Math.abs(downX - endX) > 15 || Math.abs(downY - endY) > 15) {
                    int differX = endX - lastX;
                    int differY = endY - lastY;

                    // The view moves only if all four new edges stay strictly inside the parent.
                    // When they would not, this step is skipped, but the last position still
                    // advances, so the blocked distance is not replayed on the next move.
                    if (v.getLeft() + differX > 0 && v.getTop() + differY > 0) {
                        if (v.getRight() + differX < ((View) getParent()).getWidth() &&
                                v.getBottom() + differY < ((View) getParent()).getHeight()) {
                            v.layout(v.getLeft() + differX, v.getTop() + differY,
                                    v.getRight() + differX, v.getBottom() + differY);
                        }
                    }
                    lastX = endX;
                    lastY = endY;
                    dragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A gesture that never passed the threshold is treated as a tap. A dragged gesture
                // only resets the flag and fires nothing.
                if (!dragged) {
                    if (shareListener != null) {
                        shareListener.onShareClicked();
                    }
                } else {
                    dragged = false;
                }
                break;
        }
        // Returning true keeps the whole gesture here, whether or not the view is clickable.
        return true;
    }
}
