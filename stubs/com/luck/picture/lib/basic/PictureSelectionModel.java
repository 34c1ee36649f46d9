// Stand-in for PictureSelector's PictureSelectionModel (not served): asks the platform's document picker for media of the chosen type and hands them back as LocalMedia.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.util.ArrayList;

public final class PictureSelectionModel {
    private final Activity activity;
    private final int chooseMode;
    private String[] onlyMimeTypes = new String[0];
    private int selectionMode = SelectModeConfig.MULTIPLE;
    private int maxSelectNum = Integer.MAX_VALUE;
    private PictureSelectorStyle style = new PictureSelectorStyle();

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    /** Offers only media of these MIME types. */
    public PictureSelectionModel setQueryOnlyMimeType(String... mimeTypes) {
        onlyMimeTypes = mimeTypes;
        return this;
    }

    /** SelectModeConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** The platform's picker draws itself; the style is kept with the request. */
    public PictureSelectionModel setSelectorUIStyle(PictureSelectorStyle style) {
        this.style = style;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (onlyMimeTypes.length == 1) {
            intent.setType(onlyMimeTypes[0]);
        } else if (onlyMimeTypes.length > 1) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, onlyMimeTypes);
        } else if (chooseMode == SelectMimeType.ofImage()) {
            intent.setType("image/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        boolean multiple = selectionMode == SelectModeConfig.MULTIPLE && maxSelectNum > 1;
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        ResultFragment.start(activity, intent, data -> {
            ArrayList<LocalMedia> result = new ArrayList<>();
            if (data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        addMedia(result, clip.getItemAt(i).getUri());
                    }
                } else {
                    addMedia(result, data.getData());
                }
            }
            // The platform picker has no count limit, so extra picks are dropped afterwards,
            // keeping the first ones, while PictureSelector's own gallery stops selection at the
            // maximum.
            int max = multiple ? maxSelectNum : 1;
            while (result.size() > max) {
                result.remove(result.size() - 1);
            }
            if (result.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onResult(result);
            }
        });
    }

    private void addMedia(ArrayList<LocalMedia> result, Uri uri) {
        LocalMedia media = uri == null ? null : MediaReader.read(activity, uri);
        if (media != null) {
            result.add(media);
        }
    }
}
