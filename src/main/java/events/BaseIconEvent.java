package events;

import android.view.MotionEvent;

import com.landeza.gifmaker.maker.sticker.StickerView;

/** An icon event that ignores every part of the touch; subclasses override what they use. */
public class BaseIconEvent implements StickerIconEvent {
    /**
     * The empty bodies let a subclass override only the phases it needs, as AdjustIconEvent does
     * for move.
     */
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
    }
}
