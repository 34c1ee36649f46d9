/*
 * Static binding adapters that layouts reach by attribute name: each takes the bound view and the
 * attribute's value and sets visibility, an image, a puzzle layout, touch handling or a duration
 * label on it. The class holds no state and cannot be instantiated.
 */
package com.landeza.gifmaker;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.io.File;
import java.util.Locale;

/**
 * The binding adapters the layouts' bindings call.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** Shown when true, gone when false. */
    @BindingAdapter("visible")
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 0 clears the image. */
    @BindingAdapter("iconRes")
    public static void setIconRes(ImageView view, int iconRes) {
        // Resource id 0 names no resource on Android, so it clears the image instead of going to
        // setImageResource.
        if (iconRes == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(iconRes);
        }
    }

    /** Loads a file path or a uri string into the view; null clears it. */
    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView view, String url) {
        if (url == null || url.isEmpty()) {
            view.setImageDrawable(null);
            return;
        }
        // A string with a scheme separator, such as a content uri, is parsed as a uri; anything
        // else is treated as a file path and wrapped as a file uri, so Glide is always given a
        // uri.
        Uri uri = url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
        Glide.with(view.getContext()).load(uri).into(view);
    }

    @BindingAdapter("puzzleLayout")
    public static void setPuzzleLayout(PuzzleView view, PuzzleLayout layout) {
        view.setPuzzleLayout(layout);
    }

    @BindingAdapter("touchEnabled")
    public static void setTouchEnabled(PuzzleView view, boolean enabled) {
        view.setTouchEnable(enabled);
    }

    /** A video shows its duration as m:ss; an image shows nothing. */
    @BindingAdapter("mediaText")
    public static void setMediaText(TextView view, LocalMedia media) {
        // Null media, a missing mime type, or any type not starting with "video" (for example
        // "image/gif") clears and hides the label.
        if (media == null || media.getMimeType() == null || !media.getMimeType().startsWith("video")) {
            view.setText(null);
            view.setVisibility(View.GONE);
            return;
        }
        // Dividing by 1000 treats the duration as milliseconds and drops the remainder: 125900
        // becomes 125 s and prints 2:05. Minutes are not capped, so 3725 s prints 62:05.
        long seconds = media.getDuration() / 1000;
        view.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        view.setVisibility(View.VISIBLE);
    }
}
