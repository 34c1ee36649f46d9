/*
 * Bottom-sheet dialog with save-to-album and make-GIF actions and a cancel button. bindViews wires
 * each action to the optional Listener, which is read at click time, so it can be set before or
 * after inflation. Cancel calls dismiss, the only close path shown, since the base class makes the
 * dialog non-cancelable.
 */
package app.gif.ui;

import android.view.View;
import android.widget.TextView;

import com.landeza.selnenex.R;

public class SaveGifDialogFragment extends BaseBottomSheetFragment {
    public TextView titleView;

    public interface Listener {
        void onSaveToAlbum();
        void onMakeGif();
    }

    public Listener listener;

    @Override
    public int getLayoutId() {
        return R.layout.frament_gif_save_dialog;
    }

    @Override
    public void bindViews(View targetView) {
        titleView = targetView.findViewById(R.id.title);

        targetView.findViewById(R.id.saveToAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSaveToAlbum();
                }
            }
        });

        targetView.findViewById(R.id.makeGif).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMakeGif();
                }
            }
        });

        targetView.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        // titleView is assigned only in bindViews, so call this after inflateView or showDialog.
        titleView.setText(title);
    }
}
