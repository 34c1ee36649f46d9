package events;

import android.view.MotionEvent;

import com.landeza.gifmaker.maker.sticker.StickerView;

/** Dragging the adjust icon scales and rotates the selected sticker around its centre. */
public class AdjustIconEvent extends BaseIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        // Only the move phase is handled; down and up keep the empty base behaviour.
        stickerView.zoomAndRotateCurrentSticker(event);
    }
}
