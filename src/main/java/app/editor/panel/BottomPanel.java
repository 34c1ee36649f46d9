/*
 * Base class for the editor's bottom panels, which slide up from below the screen. A subclass
 * supplies its root view, close-button id and initView. setupPanel runs initView, parks the view
 * just below the bottom edge with a negative bottom margin equal to its height, and wires the
 * close button to hide. Whether a panel is shown is read only from that margin being exactly 0.
 * show and hide start a 250ms margin animation and tell the listener at once, before the slide
 * ends.
 */
package app.editor.panel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

public abstract class BottomPanel {

    public MakeGifActivity activity;
    public PanelListener listener;

    public BottomPanel(MakeGifActivity activity) {
        this.activity = activity;
    }

    @IdRes
    public abstract int getCloseId();

    @NonNull
    public abstract View getView();

    public abstract void initView();

    /**
     * The result is cast to whatever view type the caller assigns it to.
     */
    public <T extends View> T findView(@IdRes int id) {
        return activity.findViewById(id);
    }

    public MakeGifActivity getActivity() {
        return activity;
    }

    public int getPanelHeight() {
        return computeHeight();
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Panel height in pixels: the items-container dimension plus the ad-banner dimension.
     * AddTextPanel also uses it as its normal (collapsed) height.
     */
    public int computeHeight() {
        return getResources().getDimensionPixelSize(R.dimen.gif_maker_bottom_items_container_height)
                + getResources().getDimensionPixelSize(R.dimen.ad_banner_height);
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public void hide() {
        // Does nothing unless the margin is exactly 0. The listener hears of the hide as soon as
        // the slide starts.
        if (isShown()) {
            View layout = getView();

            animateSlide(layout);
            if (listener != null) {
                listener.onPanelHidden(this);
            }
        }
    }

    /**
     * Needs FrameLayout.LayoutParams, otherwise the cast throws. With height H and a bottom margin
     * of -H at bottom gravity, the panel sits just past the screen's bottom edge.
     */
    public void positionBelowScreen() {
        View view = getView();
        int height = computeHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = height;
        layoutParams.bottomMargin = -height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * While a slide is running the margin lies between 0 and -height, so this returns false.
     */
    public boolean isShown() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getView().getLayoutParams();
        return layoutParams.bottomMargin == 0;
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    /**
     * Returns early when already shown, so no second slide starts and no extra notification is
     * sent.
     */
    public void show() {
        if (isShown()) {
            return;
        }

        View view = getView();

        animateSlide(view);
        if (listener != null) {
            listener.onPanelShown(this);
        }
    }

    /**
     * initView must run first, because getView returns the field that initView sets. The close id
     * must exist inside that view, or setting its listener fails.
     */
    public void setupPanel() {
        initView();

        positionBelowScreen();

        int closeId = getCloseId();
        View view = getView();

        View closeButton = view.findViewById(closeId);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * The direction depends only on the current margin. With a height of 400, a margin of 0
     * animates 0→-400, and any other margin, even -150 mid-slide, animates -400→0.
     */
    public final void animateSlide(final View view) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        int initialMargin = layoutParams.bottomMargin;
        final int panelHeight = getPanelHeight();

        int from = 0, to = 0;
        if (initialMargin == 0) {
            from = 0;
            to = -panelHeight;
        } else {
            from = -panelHeight;
            to = 0;
        }

        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setRepeatCount(0);
        animator.setDuration(250);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = value;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    /**
     * Both callbacks fire when a slide starts, not when it ends.
     */
    public interface PanelListener {
        void onPanelHidden(BottomPanel panel);

        void onPanelShown(BottomPanel panel);
    }

}
