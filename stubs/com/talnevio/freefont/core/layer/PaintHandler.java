// Stand-in for the free-font PaintHandler (its font engine is outside code): the engine's shaders are not rebuilt, so the paint is left as it is.
package com.talnevio.freefont.core.layer;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.talnevio.freefont.core.data.LayerData;

public class PaintHandler {
    public PaintHandler(LayerData.PaintParam param, SourceLoader<Bitmap> bitmapLoader, SourceLoader<Typeface> fontLoader) {
    }

    public void handlePaint(int index, Paint paint, RectF bounds) {
    }
}
