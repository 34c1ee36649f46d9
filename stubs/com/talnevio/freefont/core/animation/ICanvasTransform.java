// Stand-in for the free-font ICanvasTransform (its font engine is outside code): moves the canvas of one character for the current frame.
package com.talnevio.freefont.core.animation;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface ICanvasTransform {
    /** Moves the canvas for a character drawn in bounds; returns the alpha (0-255) to draw it with. */
    int transform(Canvas canvas, RectF bounds);
}
