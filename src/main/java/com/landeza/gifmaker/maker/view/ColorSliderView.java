/*
 * Draws the fixed colour list as equal cells across the width, with the selected cell at full size
 * and the others inset. A lifted touch is mapped to a cell index, which becomes the selection and
 * is reported to the listener.
 */
package com.landeza.gifmaker.maker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour cells; touching one selects it and tells the listener.
 */
public class ColorSliderView extends View {
    public interface OnColorSelectedListener {
        void onColorSelected(int selectedColor, int position);
    }

    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B,
            0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into COLORS; cell 2 starts selected.
     */
    private int selected = 2;
    private OnColorSelectedListener listener;

    public ColorSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return COLORS[selected];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            paint.setAlpha(isEnabled() ? 255 : 90);
            // Unselected cells shrink by 15% of the cell width on every side, so the selected one
            // stands out; drawing while disabled drops alpha to 90.
            float inset = i == selected ? 0 : cell * 0.15f;
            canvas.drawRect(i * cell + inset, inset, (i + 1) * cell - inset, getHeight() - inset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() <= 0) {
            return false;
        }
        // Example: a width of 800 gives 100 px cells, so x 250 picks index 2. A drag past either
        // edge clamps to 0 or the last index.
        int index = (int) (event.getX() / (getWidth() / (float) COLORS.length));
        index = Math.max(0, Math.min(COLORS.length - 1, index));
        // Only a lift on a different cell changes the selection and calls the listener.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && index != selected) {
            selected = index;
            invalidate();
            if (listener != null) {
                listener.onColorSelected(COLORS[selected], selected);
            }
        }
        // Returning true on down keeps the later events, including the up, coming to this view.
        return true;
    }
}
