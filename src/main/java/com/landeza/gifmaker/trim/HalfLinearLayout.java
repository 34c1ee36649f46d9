/*
 * Splits the layout into a left and a right half by touch position and reports presses to a single
 * listener. A down press sets the matching flag and fires onLeftDown or onRightDown. An up, cancel
 * or pointer-up clears both flags and fires onRelease. Callers can poll the flags through
 * isLeftPressed and isRightPressed. Without a listener, touches leave the flags unchanged.
 */
package com.landeza.gifmaker.trim;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class HalfLinearLayout extends LinearLayout {
    public boolean leftPressed = false;
    public boolean rightPressed = false;
    /**
     * Null until set; while it is null, onTouchEvent neither sets nor clears the pressed flags.
     */
    public OnPressedChangedListener listener;

    public HalfLinearLayout(Context context) {
        super(context);
        setupLongClickListener();
    }

    public HalfLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLongClickListener();
    }

    public HalfLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLongClickListener();
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HalfLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupLongClickListener();
    }

    public final void setupLongClickListener() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on either half is not handled.
                if (isLeftPressed()) {

                } else if (isRightPressed()) {

                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        int width = getWidth();
        // The split uses integer half width, so with width 301 it falls at 150: x 149.9 counts as
        // left and x 150 as right, meaning a touch exactly on the split goes right.
        boolean left = e.getX() < width / 2;
        if (action == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                if (left) {
                    leftPressed = true;
                    listener.onLeftDown(this);
                } else {
                    rightPressed = true;
                    listener.onRightDown(this);
                }
            }
        } else if (action == MotionEvent.ACTION_CANCEL ||
                action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_POINTER_UP) {
            if (listener != null) {
                // Both flags are cleared whichever half was pressed, so a release never leaves
                // either one set.
                leftPressed = rightPressed = false;
                listener.onRelease(this);
            }
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the gesture
        // even when no listener is set.
        return true;
    }

    public boolean isLeftPressed() {
        return leftPressed;
    }

    public boolean isRightPressed() {
        return rightPressed;
    }

    public void setOnPressedChangedListener(OnPressedChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives this layout as v, and a release is reported the same way for both
     * halves.
     */
    public interface OnPressedChangedListener {
        void onLeftDown(View v);

        void onRightDown(View v);

        void onRelease(View v);

    }
}
