/*
 * Bottom sheet that asks the user how to save, offering three choices: with the watermark, without
 * it, or upgrade. It plays a comparison GIF from the app's assets and opens fully expanded. Each
 * button calls one method of WatermarkListener. Both save buttons dismiss the sheet first, while
 * the upgrade button leaves it open. With no listener set, the save buttons only dismiss and the
 * upgrade button does nothing.
 */
package com.landeza.gifmaker.maker;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WatermarkConfirmDialog extends BottomSheetDialogFragment {
    /**
     * One callback for each button on the sheet.
     */
    public interface WatermarkListener {
        void onUpgradePro();
        void onSaveWithoutWatermark();
        void onSaveWithWatermark();
    }
    /**
     * Set by the caller before the buttons are tapped; a null listener is tolerated.
     */
    public WatermarkListener listener;
    public final void setupViews(View view) {
        Context context = getContext();
        // Without a context, no image or click listeners are set up.
        if (context == null) return;


        AssetManager assets = context.getAssets();

        GifImageView gifImageView = view.findViewById(R.id.gif_image_view);
        try {
            // If the asset cannot be read, the error is printed and the image view stays empty,
            // while the buttons still work.
            GifDrawable drawable = new GifDrawable(assets, "watermark_compare.gif");
            gifImageView.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Button btSaveWithWatermark = view.findViewById(R.id.save_with_watermark);
        Button btSaveWithoutWatermark = view.findViewById(R.id.save_without_watermark);
        view.findViewById(R.id.upgrade_pro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The sheet stays open, so the user can still pick a save option after
                    // returning.
                    listener.onUpgradePro();
                }
            }
        });

        btSaveWithWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback, so the sheet is closed even if the listener
                // starts another screen.
                dismiss();
                if (listener != null) {
                    listener.onSaveWithWatermark();
                }
            }
        });
        btSaveWithoutWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onSaveWithoutWatermark();
                }
            }
        });
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sheet container only exists once the dialog is shown, so the state is set in the
        // show listener.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // Forces the expanded state so the whole preview and all buttons are visible,
                // instead of only the collapsed part.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remove_watermark_confirm, container, false);
        // Views are wired as soon as they are inflated, before the dialog is shown.
        setupViews(view);
        return view;
    }
}
