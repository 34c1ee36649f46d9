package events;

import android.view.MotionEvent;

import com.landeza.gifmaker.maker.sticker.StickerView;

/** What a sticker icon does with the touch that starts on it. */
public interface StickerIconEvent {
    /**
     * One method for each touch phase; an implementation that ignores some phases can extend
     * BaseIconEvent.
     */
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
