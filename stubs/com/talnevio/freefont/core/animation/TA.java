// Stand-in for the free-font text animation TA (its font engine under com/talnevio is not in the build): one looping animation of a text view, applied to the canvas it draws on.
package com.talnevio.freefont.core.animation;

import android.graphics.Canvas;
import android.view.View;

public class TA {
    public static final long DURATION = 1000;

    private final int type;
    private final BaseAnimation animation;

    /**
     * type: 0 fade in and out, 1 and 3 turn, 2 bob up and down, 4 shrink from double size,
     * 5 appear, 6 pulse, 7 shake sideways; any other type keeps the text still while looping.
     */
    public TA(int type, View view) {
        this.type = type;
        this.animation = new BaseAnimation(view, DURATION);
    }

    public Object getValue() {
        return animation;
    }

    public long getDuration() {
        return animation.getDuration();
    }

    public void start() {
        if (!animation.isStarted()) {
            animation.start();
        }
    }

    public void stop() {
        animation.cancel();
    }

    /** Moves the canvas for the current frame of a view of size w x h; returns the alpha (0-255) to draw with. */
    public int apply(Canvas canvas, int w, int h) {
        float f = animation.getFraction();
        float cx = w / 2f, cy = h / 2f;
        double wave = Math.sin(f * 2 * Math.PI);
        switch (type) {
            case 0:
                return (int) (255 * (1 - Math.abs(1 - 2 * f)));
            case 1:
            case 3:
                canvas.rotate(360f * f, cx, cy);
                return 255;
            case 2:
                canvas.translate(0, (float) (wave * h / 8));
                return 255;
            case 4:
                canvas.scale(2 - f, 2 - f, cx, cy);
                return 255;
            case 5:
                return (int) (255 * f);
            case 6:
                canvas.scale(1 + 0.2f * (float) wave, 1 + 0.2f * (float) wave, cx, cy);
                return 255;
            case 7:
                canvas.translate((float) (wave * w / 10), 0);
                return 255;
            default:
                return 255;
        }
    }
}
