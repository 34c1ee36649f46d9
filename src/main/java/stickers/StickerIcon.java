/*
 * A corner button of a sticker. drawAt draws the drawable as a square 2×RADIUS wide, centred on a
 * point, and remembers that point. hit tests a touch against the remembered point, so icons must
 * be drawn before touches on them are tested.
 */
package stickers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import events.StickerIconEvent;
import overlay.StickerDrawable;

/**
 * A button drawn at one corner of the selected sticker (0 top left, 1 top right, 2 bottom left,
 * 3 bottom right); touching it runs its event.
 */
public class StickerIcon extends StickerDrawable {
    public static final float RADIUS = 30f;
    private final int position;
    private StickerIconEvent iconEvent;
    public float x;
    /**
     * This is the centre from the last drawAt, in canvas coordinates.
     */
    public float y;

    public StickerIcon(Drawable drawable, int position) {
        super(drawable);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public void drawAt(Canvas canvas, float x, float y) {
        this.x = x;
        this.y = y;
        Drawable d = getDrawable();
        // The bounds are truncated to whole pixels.
        d.setBounds((int) (x - RADIUS), (int) (y - RADIUS), (int) (x + RADIUS), (int) (y + RADIUS));
        d.draw(canvas);
    }

    public boolean hit(float px, float py) {
        float dx = px - x, dy = py - y;
        // The hit area is a circle of radius RADIUS·√1.5, about 36.7 px. RADIUS² × 1.5 = 1350, so
        // a touch 35 px away counts (1225) and one 40 px away does not (1600).
        return dx * dx + dy * dy <= RADIUS * RADIUS * 1.5f;
    }
}
