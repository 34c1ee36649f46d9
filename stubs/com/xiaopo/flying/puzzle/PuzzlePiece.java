// Stand-in for the puzzle view library's PuzzlePiece (not served): one drawable in one area, filling it, turned and flipped by its matrix.
package com.xiaopo.flying.puzzle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class PuzzlePiece {
    private static final Paint OUTLINE = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        OUTLINE.setStyle(Paint.Style.STROKE);
        OUTLINE.setStrokeWidth(4f);
        OUTLINE.setColor(Color.parseColor("#42A5F5"));
    }

    private Drawable drawable;
    private final Area area;
    private final Matrix matrix = new Matrix();
    private final Rect drawableBounds = new Rect();
    private float rotation;
    private boolean flipHorizontal;
    private boolean flipVertical;

    PuzzlePiece(Drawable drawable, Area area) {
        this.area = area;
        setDrawable(drawable);
    }

    /** Puts another drawable in the area; turns and flips are kept. */
    void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawableBounds.set(0, 0, w > 0 ? w : 1, h > 0 ? h : 1);
        updateMatrix();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Area getArea() {
        return area;
    }

    /** Maps the drawable bounds into the area: centred, scaled to cover it, turned and flipped about its centre. */
    public Matrix getMatrix() {
        return matrix;
    }

    public Rect getDrawableBounds() {
        return drawableBounds;
    }

    void postRotate(float degrees) {
        rotation = (rotation + degrees) % 360f;
        updateMatrix();
    }

    void postFlipHorizontally() {
        flipHorizontal = !flipHorizontal;
        updateMatrix();
    }

    void postFlipVertically() {
        flipVertical = !flipVertical;
        updateMatrix();
    }

    void updateMatrix() {
        RectF rect = area.getAreaRect();
        float w = drawableBounds.width();
        float h = drawableBounds.height();
        double rad = Math.toRadians(rotation);
        float turnedW = (float) (Math.abs(w * Math.cos(rad)) + Math.abs(h * Math.sin(rad)));
        float turnedH = (float) (Math.abs(w * Math.sin(rad)) + Math.abs(h * Math.cos(rad)));
        float scale = Math.max(rect.width() / turnedW, rect.height() / turnedH);
        matrix.reset();
        matrix.postTranslate(-w / 2f, -h / 2f);
        matrix.postScale(flipHorizontal ? -1f : 1f, flipVertical ? -1f : 1f);
        matrix.postRotate(rotation);
        matrix.postScale(scale, scale);
        matrix.postTranslate(rect.centerX(), rect.centerY());
    }

    /** Draws the drawable clipped to the area; a selected piece gets an outline. */
    public void draw(Canvas canvas, boolean selected) {
        canvas.save();
        canvas.clipPath(area.getAreaPath());
        canvas.concat(matrix);
        drawable.setBounds(drawableBounds);
        drawable.draw(canvas);
        canvas.restore();
        if (selected) {
            canvas.drawPath(area.getAreaPath(), OUTLINE);
        }
    }
}
