// Stand-in for the free-font BaseAnimation (its font engine under com/talnevio is not in the build): a looping 0..1 animator that redraws its text view.
package com.talnevio.freefont.core.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class BaseAnimation extends ValueAnimator {
    public BaseAnimation(View view, long duration) {
        setFloatValues(0f, 1f);
        setDuration(duration);
        setRepeatCount(INFINITE);
        setInterpolator(new LinearInterpolator());
        addUpdateListener(animation -> view.invalidate());
    }

    /** Progress through the current loop, 0 to 1. */
    public float getFraction() {
        return getAnimatedFraction();
    }
}
