// Stand-in for the free-font BaseAnimation (its font engine is outside code): a looping 0..1 animator that redraws its text view and moves or fades each character.
package com.talnevio.freefont.core.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class BaseAnimation extends ValueAnimator implements ICanvasTransform {
    private final int type;

    /**
     * type: 0 fade in and out, 1 and 3 turn, 2 bob up and down, 4 shrink from double size,
     * 5 appear, 6 pulse, 7 shake sideways; any other type keeps the text still while looping.
     */
    public BaseAnimation(int type, View view, long duration) {
        this.type = type;
        setFloatValues(0f, 1f);
        setDuration(duration);
        // As many loops as the animator counts: Robolectric, the host here, cuts INFINITE to one repeat.
        setRepeatCount(Integer.MAX_VALUE - 1);
        setInterpolator(new LinearInterpolator());
        addUpdateListener(animation -> view.invalidate());
    }

    @Override
    public int transform(Canvas canvas, RectF bounds) {
        float f = getAnimatedFraction();
        float cx = bounds.centerX(), cy = bounds.centerY();
        float wave = (float) Math.sin(f * 2 * Math.PI);
        switch (type) {
            case 0:
                return (int) (255 * (1 - Math.abs(1 - 2 * f)));
            case 1:
            case 3:
                canvas.rotate(360f * f, cx, cy);
                return 255;
            case 2:
                canvas.translate(0, wave * bounds.height() / 4);
                return 255;
            case 4:
                canvas.scale(2 - f, 2 - f, cx, cy);
                return 255;
            case 5:
                return (int) (255 * f);
            case 6:
                canvas.scale(1 + 0.2f * wave, 1 + 0.2f * wave, cx, cy);
                return 255;
            case 7:
                canvas.translate(wave * bounds.width() / 4, 0);
                return 255;
            default:
                return 255;
        }
    }
}
