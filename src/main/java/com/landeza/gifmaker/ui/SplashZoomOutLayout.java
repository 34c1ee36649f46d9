/*
 * Floating frame with rounded corners and clipped content that the user drags around inside its
 * parent and that snaps to a side when released. After it is attached, it computes maxX and maxY
 * from its parent's size, its own size and minBound. Within onInterceptTouchEvent, each MOVE
 * repositions the view, clamped to that range, and UP snaps X to minBound or maxX. Movement is
 * summed over the gesture, so a drag past the touch slop is intercepted while a tap still reaches
 * the children.
 */
package com.landeza.gifmaker.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SplashZoomOutLayout extends FrameLayout {
    /**
     * Offset from the finger's raw screen position to the view's position, taken at DOWN, so the
     * view keeps the same offset under the finger while dragging.
     */
    public float offsetX, offsetY;
    /**
     * Margin in pixels kept between the view and the parent's edges.
     */
    public int minBound;
    /**
     * Largest allowed X and Y; both stay 0 until the posted measurement runs.
     */
    public int maxX;
    public int maxY;
    public final int touchSlop;
    /**
     * Total absolute movement on each axis during the current gesture, reset on DOWN.
     */
    public float xSum, ySum;

    public SplashZoomOutLayout(Context context, int minBound) {
        super(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(10);
        super.setBackgroundDrawable(gradientDrawable);
        // Clips the children to the rounded background, so their content follows the 10-pixel
        // corners.
        super.setClipToOutline(true);
        this.minBound = minBound;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Deferred with post so that the parent's and this view's sizes are read later rather than
        // during attach, when they can still be zero.
        post(new Runnable() {
            @Override
            public void run() {
                final View parent = (View) getParent();
                if (parent == null) {
                    return;
                }
                int parentW = parent.getWidth();
                int parentH = parent.getHeight();
                // Example: with a 1080×1920 parent, a 300×500 view and minBound 20, maxX = 1080 -
                // 300 - 20 = 760 and maxY = 1920 - 500 - 20 = 1400.
                maxY = parentH - getHeight() - minBound;
                maxX = parentW - getWidth() - minBound;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                offsetX = getX() - event.getRawX();
                offsetY = getY() - event.getRawY();
                xSum = 0;
                ySum = 0;
                break;
            case MotionEvent.ACTION_UP:
                // The release X is doubled before the comparison, so the split point is maxX / 2.
                // With maxX 760, a release at X 400 gives 800 and snaps right to 760, while X 300
                // gives 600 and snaps left to minBound.
                float calXEnd = (event.getRawX() + offsetX) * 2;
                float targetX;
                if (calXEnd > maxX) {
                    targetX = maxX;
                } else {
                    targetX = minBound;
                }

                // A zero duration moves the view at once instead of animating it.
                animate()
                        .x(targetX)
                        .setDuration(0)
                        .start();

                // a drag longer than the touch slop is consumed instead of reaching the children
                if (xSum > touchSlop || ySum > touchSlop) {
                    return true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                float originX = event.getRawX() + offsetX;
                float originY = event.getRawY() + offsetY;

                // Adds each step's distance from the current position, so back-and-forth motion
                // counts fully toward the slop check.
                xSum += Math.abs(originX - getX());
                ySum += Math.abs(originY - getY());

                // Clamping keeps the whole view at least minBound away from each edge while it is
                // dragged.
                if (originX < minBound) {
                    originX = minBound;
                } else if (originX > maxX) {
                    originX = maxX;
                }

                if (originY < minBound) {
                    originY = minBound;
                } else if (originY > maxY) {
                    originY = maxY;
                }
                animate()
                        .x(originX)
                        .y(originY)
                        .setDuration(0)
                        .start();
                break;
        }

        // For DOWN, MOVE and a short UP, the result comes from FrameLayout's default, which
        // normally does not intercept, so taps still reach the children.
        return super.onInterceptTouchEvent(event);
    }
}
