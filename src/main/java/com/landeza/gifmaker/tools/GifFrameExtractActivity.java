/*
 * Hosts the frame-extraction screen from the parent extractor class and decides what happens after
 * the user acts. Saved frames produce a toast with their count and open the files screen, while
 * selected frames are turned into file URIs and handed to the GIF maker. The ad slot is hidden
 * rather than filled. Callers launch it through start, which passes the source GIF under the
 * "input_uri" extra.
 */
package com.landeza.gifmaker.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.common.myfiles.AbsMyFilesActivity;
import com.landeza.gifmaker.EzGifMakerActivity;
import com.landeza.gifmaker.MyFilesActivity;
import com.landeza.selnenex.AbsGifFrameExtractActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class GifFrameExtractActivity extends AbsGifFrameExtractActivity {

    public static void start(Activity activity, Uri gifUri) {
        Intent intent = new Intent(activity, GifFrameExtractActivity.class);
        intent.putExtra("input_uri", gifUri);
        activity.startActivity(intent);
    }

    @Override
    public void onFramesSaved(ArrayList<Uri> uris) {
        super.onFramesSaved(uris);
        // The count comes from the list size, so an empty list still shows a toast with zero.
        Toast.makeText(this, String.format(Locale.getDefault(), "已成功保存 %d 项", uris.size()), Toast.LENGTH_SHORT).show();
        startActivity(AbsMyFilesActivity.createIntent(this, MyFilesActivity.class,
                1));
        // Finishing after starting the files screen keeps Back from returning to the extractor.
        finish();
    }

    @Override
    public void onSaveSelected(ArrayList<File> selectedFiles) {
        super.onSaveSelected(selectedFiles);
        ArrayList<Uri> list = new ArrayList<>();
        for (int i = 0; i < selectedFiles.size(); i++) {
            // Each File becomes a file-scheme URI in the same order as the selection.
            list.add(Uri.fromFile(selectedFiles.get(i)));
        }
        EzGifMakerActivity.startWithImages(this, list);
        finishWithoutClear();
    }

    @Override
    public void showAd(FrameLayout adContainer) {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }
}
