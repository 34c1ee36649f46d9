/*
 * Keeps an ordered list of stickers, drawn above the view's children and each placed by its own
 * matrix. One sticker is selected and gets a border and corner icons. On touch down the view
 * either picks an icon under the finger or hit-tests the stickers from the top. It then snapshots
 * the selected sticker's matrix, along with the touch's distance and angle to its centre. Later
 * moves rebuild the matrix from that snapshot: they drag the sticker, or for an icon they hand the
 * event to the icon's event, which can call zoomAndRotateCurrentSticker. Text stickers are shown
 * or hidden by the text recorded for them.
 */
package com.landeza.gifmaker.maker.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import events.StickerIconEvent;
import stickers.StickerIcon;

/**
 * The layer over the preview that holds the stickers: draws them, selects the one touched, moves
 * it with one finger, and passes touches on its corner icons to the icon's event.
 */
public class StickerView extends FrameLayout {
    /**
     * Drawing order: later entries are drawn on top, and findStickerAt searches from the end so
     * the topmost one wins.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final List<StickerIcon> icons = new ArrayList<>();
    /**
     * Text per sticker, read only by updateVisibleStickers; removeSticker drops the entry along
     * with the sticker.
     */
    private final Map<Sticker, String> contents = new HashMap<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The selected sticker's matrix at the last touch down. Moves, zooms and turns are applied to
     * a copy of it, so each event sets the total change since down instead of adding to the
     * previous event's result.
     */
    private final Matrix downMatrix = new Matrix();
    private Sticker currentSticker;
    private StickerIcon currentIcon;
    private boolean showIcons;
    private boolean showBorder;
    private float downX, downY;
    /**
     * Distance and angle from the sticker's centre to the touch-down point; these are the base for
     * scaling and turning.
     */
    private float downDistance, downAngle;

    public StickerView(Context context) {
        super(context);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setBorderColor(int color) {
        // Does not invalidate, so the new colour shows on the next redraw.
        borderPaint.setColor(color);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /**
     * Adds the sticker, centred on the view and scaled down to fit it when larger, and selects it.
     * The position flag is the Sticker.Flag of the place; every flag centres here.
     */
    public void addSticker(Sticker sticker, int position) {
        float scale = 1f;
        if (getWidth() > 0 && getHeight() > 0) {
            // Example: a 2160x540 sticker in a 1080x1080 view gets scale 0.5 and is placed at (0,
            // 405). Before layout the width is 0, so the scale stays 1 and the sticker is centred
            // on the view's top-left corner.
            scale = Math.min(1f, Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()));
        }
        sticker.getMatrix().reset();
        sticker.getMatrix().postScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    /** Records the text a sticker shows, by which updateVisibleStickers finds it. */
    public void setContent(Sticker sticker, String content) {
        contents.put(sticker, content);
    }

    /** Shows only the stickers whose text is listed. */
    public void updateVisibleStickers(List<String> visibleContents) {
        for (Sticker sticker : stickers) {
            // A sticker with no recorded text is shown only if the list contains null.
            sticker.setVisible(visibleContents.contains(contents.get(sticker)));
        }
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void resetCurrentSticker() {
        currentSticker = null;
        invalidate();
    }

    public void releaseFocus() {
        resetCurrentSticker();
    }

    public void deselect() {
        resetCurrentSticker();
    }

    public boolean removeSticker(Sticker sticker) {
        // The text entry and the selection are cleared even when the sticker was not in the list.
        boolean removed = stickers.remove(sticker);
        contents.remove(sticker);
        if (sticker == currentSticker) {
            currentSticker = null;
        }
        invalidate();
        return removed;
    }

    public boolean deleteCurrentSticker() {
        // False when nothing is selected.
        return currentSticker != null && removeSticker(currentSticker);
    }

    /** Scales and turns the selected sticker by the touch's distance and angle to its centre. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        // The centre is taken from the down snapshot, so a touch down on this view must come
        // first. Example: a down 100 px from the centre at 0° and a touch now 150 px away at 90°
        // give scale 1.5 and a 90° turn about the centre.
        PointF c = centerOf(currentSticker, downMatrix);
        float distance = distance(c.x, c.y, event.getX(), event.getY());
        float angle = angle(c.x, c.y, event.getX(), event.getY());
        Matrix m = new Matrix(downMatrix);
        // A down exactly on the centre gives distance 0, so scaling is skipped rather than divided
        // by it.
        if (downDistance > 0) {
            m.postScale(distance / downDistance, distance / downDistance, c.x, c.y);
        }
        m.postRotate(angle - downAngle, c.x, c.y);
        currentSticker.setMatrix(m);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the stickers cover them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            if (sticker.isVisible()) {
                sticker.draw(canvas);
            }
        }
        if (currentSticker != null && currentSticker.isVisible() && (showBorder || showIcons)) {
            // The corners come as x,y pairs. The lines join corners 0–1, 0–2, 1–3 and 3–2, so
            // corners 0 and 3 are opposite.
            float[] p = currentSticker.getMappedBoundPoints();
            if (showBorder) {
                canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
                canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
                canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
                canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
            }
            if (showIcons) {
                for (StickerIcon icon : icons) {
                    // The icon's position picks a corner and is clamped to 0..3, so a position of
                    // 5 draws at corner 3.
                    int i = Math.max(0, Math.min(3, icon.getPosition()));
                    icon.drawAt(canvas, p[i * 2], p[i * 2 + 1]);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                currentIcon = null;
                // Icons are hit-tested only on a selected sticker with icons shown, and the first
                // icon in the list that is hit wins.
                if (currentSticker != null && showIcons) {
                    for (StickerIcon icon : icons) {
                        if (icon.hit(x, y)) {
                            currentIcon = icon;
                            break;
                        }
                    }
                }
                if (currentIcon == null) {
                    // Without an icon the touch reselects: a sticker under it becomes current, and
                    // empty space clears the selection.
                    currentSticker = findStickerAt(x, y);
                }
                if (currentSticker != null) {
                    // The snapshot is taken before the icon's onActionDown runs, so that handler
                    // can rely on it.
                    downMatrix.set(currentSticker.getMatrix());
                    PointF c = centerOf(currentSticker, downMatrix);
                    downDistance = distance(c.x, c.y, x, y);
                    downAngle = angle(c.x, c.y, x, y);
                }
                if (currentIcon != null && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionDown(this, event);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    StickerIconEvent e = currentIcon.getIconEvent();
                    if (e != null) e.onActionMove(this, event);
                } else if (currentSticker != null) {
                    Matrix m = new Matrix(downMatrix);
                    // Moves by the total offset since down, applied to the down matrix.
                    m.postTranslate(x - downX, y - downY);
                    currentSticker.setMatrix(m);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionUp(this, event);
                }
                // The selection stays after the finger lifts; only the icon is released.
                currentIcon = null;
                return true;
            default:
                // Every other action is consumed without effect.
                return true;
        }
    }

    private Sticker findStickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker s = stickers.get(i);
            if (s.isVisible() && s.contains(x, y)) {
                return s;
            }
        }
        return null;
    }

    private static PointF centerOf(Sticker sticker, Matrix matrix) {
        float[] pt = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        matrix.mapPoints(pt);
        return new PointF(pt[0], pt[1]);
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        // Degrees from atan2 in view coordinates, where y grows downward: a point to the right is
        // 0 and a point below is 90.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
