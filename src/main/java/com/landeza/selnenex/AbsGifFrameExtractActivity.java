/*
 * Extracts the frames of a GIF from the "input_uri" extra on a background task, then shows them in
 * a three-column grid where the user can tap or drag to select frames. The Next button opens a
 * dialog that either passes the selected files to onSaveSelected, which subclasses override, or
 * copies them out with SaveFramesTask. frameAdapter stays null until showFrames builds it, so the
 * menu, Next and dialog paths all check it first. Extracted images live in an "extract" folder
 * under the app's files directory. That folder is emptied when the activity is destroyed, unless
 * finishWithoutClear was used to close it.
 */
package com.landeza.selnenex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;

import app.extract.ExtractFramesTask;
import app.extract.FrameAdapter;
import app.extract.SaveFramesTask;
import app.extract.SaveHost;
import app.gif.ui.SaveGifDialogFragment;
import log.Logger;
import app.player.PluginCallback;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.gyf.immersionbar.ImmersionBar;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public abstract class AbsGifFrameExtractActivity extends BaseToolsActivity
        implements PluginCallback, SaveHost {

    /**
     * Name of the subfolder under getFilesDir() that holds the extracted frame files.
     */
    public static final String EXTRACT_DIR_NAME = "extract";
    private DragSelectRecyclerView frameList;
    private FrameAdapter frameAdapter;
    ViewGroup progressLayout;
    ProgressBar progressBar;
    TextView progressText;
    private Button nextButton;
    private ExtractFramesTask extractTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_frame_extract);

        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true).fitsSystemWindows(true).init();

        Intent it = getIntent();
        // Unlike the sibling screens, getIntent() is used without a null check here.
        Uri path = it.getParcelableExtra("input_uri");
        if (path == null) {
            finish(); return;
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });
        ImageView setting = findViewById(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(AbsGifFrameExtractActivity.this, v);
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final MenuItem item) {
                        final int id = item.getItemId();
                        // Both actions are ignored until the frames are shown, because the adapter
                        // does not exist before that.
                        if (id == R.id.select_all) {
                            if (frameAdapter != null) frameAdapter.selectAll();
                            return true;
                        } else if (id == R.id.clear) {
                            if (frameAdapter != null) frameAdapter.clearSelection();
                            return true;
                        }
                        return false;
                    }
                });
                menu.inflate(R.menu.list_select_action);
                menu.show();
            }
        });

        frameList = findViewById(R.id.gifFrameList);
        progressLayout = findViewById(R.id.progress_layout);
        progressBar = findViewById(R.id.progress_bar);
        progressText = findViewById(R.id.progress);
        nextButton = findViewById(R.id.next);

        // The task gets this activity as its host and runs on the shared thread pool, so several
        // AsyncTasks can run at the same time.
        extractTask = new ExtractFramesTask(this);
        extractTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionDialog();
            }
        });

        // No adapter exists yet, so this sets Next to disabled with its plain label.
        refreshNextButton();
        // Calls the ad hook once during creation, in addition to any call through the
        // PluginCallback interface.
        onFinished();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Ignored once the activity is finishing. Otherwise 45 shows the R.string.processing text
     * followed by " 45%".
     */
    public void updateProgress(int progress) {
        if (isFinishing()) return;

        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (progressText != null) {
            progressText.setText(getString(R.string.processing) + " " + progress + "%");
        }
    }

    @Override
    public void onFramesSaved(ArrayList<Uri> saved) {
        if (isFinishing()) return;
        if (saved == null || saved.size() <= 0) {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
        }
    }

    public abstract void showAd(FrameLayout container);

    @Override
    public void onFinished() {
        FrameLayout container = findViewById(R.id.ad_container);
        showAd(container);
    }

    // Handles the selected frames; does nothing by default.
    public void onSaveSelected(ArrayList<File> selected) {

    }

    /**
     * Set to false only by finishWithoutClear, so the extracted files survive onDestroy.
     */
    private boolean clearCacheOnDestroy = true;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts the worker thread if extraction is still running.
        if (extractTask != null) extractTask.cancel(true);
        if (clearCacheOnDestroy) clearCache();
    }

    /**
     * Only deletes the direct children of the folder. File.delete fails on a non-empty
     * subdirectory, and such failures just lower the logged count, for example "3/5".
     */
    public void clearCache() {
        // getExtractDir creates the folder if it is missing, so the check below returns early only
        // when that creation failed or the path is not a directory.
        File dir = getExtractDir();
        if (!dir.exists() || !dir.isDirectory()) return;
        // listFiles returns null on an I/O error, which skips the cleanup.
        File[] ls = dir.listFiles();
        if (ls != null && ls.length > 0) {
            int total = ls.length;
            int deleted = 0;
            for (File f : ls) {
                if (f.delete()) deleted++;
            }
            Logger.debug("GifFrameExtract clearCache: " + deleted + "/" + total);
        }
    }

    public File getExtractDir() {
        File dir = new File(getFilesDir().getAbsolutePath() + File.separator + EXTRACT_DIR_NAME + File.separator);
        if (!dir.exists()) {
            // A failed mkdirs is only logged, and the File is still returned, so callers may
            // receive a folder that does not exist.
            boolean created = dir.mkdirs();
            if (!created) Logger.error("GifFrameExtract createCacheDir mkdirs failed.");
        }
        return dir;
    }

    // Call this method to finish activity without delete existing cached frame images.
    public void finishWithoutClear() {
        clearCacheOnDestroy = false;
        finish();
    }

    private void showActionDialog() {
        if (frameAdapter == null) return;
        // The selected list is captured once, so the dialog acts on the frames selected when Next
        // was tapped.
        final ArrayList<File> selected = frameAdapter.getSelectedFiles();
        if (selected.size() <= 0) {
            Toast.makeText(this, "Empty content", Toast.LENGTH_SHORT).show();
            return;
        }
        int size = selected.size();
        // For example, four frames give the R.string.selected text followed by " (4)".
        String title = String.format(Locale.getDefault(), "%s (%d)",
                getString(R.string.selected), size);
        SaveGifDialogFragment dialog = new SaveGifDialogFragment();
        dialog.showDialog(this);
        dialog.setTitle(title);
        dialog.setListener(new SaveGifDialogFragment.Listener() {
            @Override
            public void onMakeGif() {
                // Delegates to the overridable hook, which does nothing unless a subclass
                // overrides it.
                onSaveSelected(selected);
            }

            @Override
            public void onSaveToAlbum() {
                exportFrames(selected);
            }
        });
    }

    public void showFrames(ArrayList<File> extracted) {
        if (isFinishing()) return;

        // A failed or empty extraction closes the screen, because there is nothing to select.
        if (extracted == null || extracted.size() <= 0) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            finish();
        } else {
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            if (frameList != null) {
                final int spanCount = 3;
                frameList.setLayoutManager(new GridLayoutManager(this, spanCount));
                // With no item animator, selection toggles redraw cells without change animations.
                frameList.setItemAnimator(null);
                frameAdapter = new FrameAdapter(extracted, spanCount);
                frameAdapter.setListener(new FrameAdapter.SelectionListener() {
                    @Override
                    public void onItemClick(int index) {
                        frameAdapter.toggleSelection(index);
                    }

                    @Override
                    public void onItemLongClick(int index) {
                        // A long press starts drag selection from that cell, so dragging extends
                        // the selection across the grid.
                        frameList.setDragSelectActive(true, index);
                    }

                    @Override
                    public void onSelectionChanged(final int size) {
                        // Every selection change updates the Next button's enabled state and
                        // count.
                        updateNextButton(size);
                    }
                });
                frameList.setAdapter(frameAdapter);
            }
        }
    }

    public void exportFrames(ArrayList<File> selected) {
        SaveFramesTask saving = new SaveFramesTask(this);
        final int size = selected.size();
        // The list is copied into an array because the task takes File varargs.
        File[] copy = selected.toArray(new File[size]);
        saving.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, copy);
    }

    private void refreshNextButton() {
        // Treats a missing adapter as zero selected frames.
        int selected = frameAdapter == null ? 0 : frameAdapter.getSelectedCount();
        updateNextButton(selected);
    }

    private void updateNextButton(int selected) {
        if (nextButton == null) return;
        // For example, two selected frames give an enabled button labelled with R.string.next plus
        // " (2)". With zero the button is disabled and shows only the plain label.
        if (selected > 0) {
            nextButton.setEnabled(true);
            String title = String.format(Locale.getDefault(), "%s (%d)",
                    getString(R.string.next), selected);
            nextButton.setText(title);
        } else {
            nextButton.setEnabled(false);
            nextButton.setText(getString(R.string.next));
        }
    }
}
