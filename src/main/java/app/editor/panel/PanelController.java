/*
 * Owns the editor's five bottom panels and connects them to the activity. The constructor builds
 * every panel and gives each the same listener, which switches crop mode and playback as panels
 * slide in or out. setupPanels must run before any panel is shown or fed data, because each panel
 * finds its views and creates its adapter there; it also routes the toolbar buttons to onClick.
 * The remaining methods pass activity data to panels: crop size, filter preview, sticker list and
 * selection.
 */
package app.editor.panel;

import android.graphics.Bitmap;
import android.view.View;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import java.util.List;

import config.StickerItem;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import log.Logger;

public class PanelController implements View.OnClickListener {
    public static final String TAG = "ControllerHolders";

    public final MakeGifActivity activity;
    public SpeedPanel speedPanel;
    public CropPanel cropPanel;
    public AddTextPanel addTextPanel; // Panel ข้อความ (ปุ่ม Add)
    public FilterPanel filterPanel;
    public ProgressBarPanel progressPanel;
    /** Frames of the source, known once they are prepared. */
    public int frameCount;

    public PanelController(MakeGifActivity activity) {
        this.activity = activity;

        // A null activity is rejected with a RuntimeException before any panel is built.
        if (activity == null) {
            throw new RuntimeException("Something");
        }

        speedPanel = new SpeedPanel(activity);
        cropPanel = new CropPanel(activity);
        addTextPanel = new AddTextPanel(activity);
        filterPanel = new FilterPanel(activity);
        progressPanel = new ProgressBarPanel(activity);

        // On hide, the speed, crop and add-text panels turn cropping off and call enablePlayback,
        // while the filter panel only turns cropping off. On show, only the crop panel turns
        // cropping on, and the add-text panel calls pausePlayback before enablePlayback.
        // ProgressBarPanel matches no branch, so its events change nothing.
        BottomPanel.PanelListener panelListener = new BottomPanel.PanelListener() {
            @Override
            public void onPanelHidden(BottomPanel panel) {
                if (panel instanceof SpeedPanel) {
                    activity.setCropEnabled(false);
                    activity.enablePlayback();
                } else if (panel instanceof CropPanel) {
                    activity.setCropEnabled(false);
                    activity.enablePlayback();
                } else if (panel instanceof AddTextPanel) {
                    activity.setCropEnabled(false);
                    activity.enablePlayback();
                } else if (panel instanceof FilterPanel) {
                    activity.setCropEnabled(false);
                }
            }

            @Override
            public void onPanelShown(BottomPanel panel) {
                if (panel instanceof SpeedPanel) {
                    activity.setCropEnabled(false);
                    activity.enablePlayback();
                } else if (panel instanceof CropPanel) {
                    activity.setCropEnabled(true);
                    activity.enablePlayback();
                } else if (panel instanceof AddTextPanel) {
                    activity.pausePlayback();
                    activity.setCropEnabled(false);
                    activity.enablePlayback();
                } else if (panel instanceof FilterPanel) {
                    activity.setCropEnabled(false);
                }
            }
        };

        speedPanel.setListener(panelListener);
        cropPanel.setListener(panelListener);
        addTextPanel.setListener(panelListener);
        filterPanel.setListener(panelListener);
        progressPanel.setListener(panelListener);
    }

    public AddTextPanel getAddTextPanel() {
        return addTextPanel;
    }

    /**
     * Each setupPanel looks up its layout through the activity, so the activity's views must
     * already exist. The panels are set up before the toolbar clicks can reach them.
     */
    public void setupPanels() {
        speedPanel.setupPanel();
        cropPanel.setupPanel();
        addTextPanel.setupPanel();
        filterPanel.setupPanel();
        progressPanel.setupPanel();

        // Listen click
        activity.findViewById(R.id.action_speed).setOnClickListener(this);
        activity.findViewById(R.id.action_add_text).setOnClickListener(this);
        activity.findViewById(R.id.action_crop).setOnClickListener(this);
        activity.findViewById(R.id.action_filter).setOnClickListener(this);
        activity.findViewById(R.id.action_background).setOnClickListener(this);
        activity.findViewById(R.id.action_progressbar).setOnClickListener(this);
    }

    public final void showAddTextPanel() {
        addTextPanel.show();
    }

    public final void showBackgroundPicker() {
        // When the activity is finishing, an error is logged and no dialog opens.
        if (activity == null || activity.isFinishing()) {
            Logger.error("onBackgroundClick activity has finish or null");
            return;
        }
        int currentColor = activity.getBackgroundColor();
        // The picker starts at the current background color and allows custom colors. A chosen
        // color goes to the activity's onSettingsChanged(int).
        ColorPickerDialog colorPicker = ColorPickerDialog.newBuilder()
                .setColor(currentColor)
                .setAllowCustom(true)
                .create();
        colorPicker.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                Logger.debug("onColorSelected: " + color);
                PanelController.this.activity.onSettingsChanged(color);
            }

            @Override
            public void onDialogDismissed(int dialogId) {
            }
        });
        // The dialog is shown through the activity's getFragmentManager, not a support fragment
        // manager.
        colorPicker.show(activity.getFragmentManager(), "color_picker");
    }

    public void onCropChanged(float ratioWidth, float ratioHeight, int[] videoAndGifSize) {
        if (cropPanel != null) {
            int width = 0, height = 0;
            // A null size array leaves 0×0, so the label reads "0 x 0 (p%)". A non-null array must
            // have at least two entries.
            if (videoAndGifSize != null) {
                width = videoAndGifSize[0];
                height = videoAndGifSize[1];
            }
            cropPanel.updateResolutionText(ratioWidth, ratioHeight, width, height);
        }
    }

    public final void showCrop() {
        cropPanel.show();
    }

    public final void showFilter() {
        filterPanel.show();
    }

    public final void showSpeed() {
        speedPanel.show();
    }

    public void setFilterPreview(Bitmap previewBitmap) {
        if (filterPanel != null) {
            filterPanel.setupFilters(previewBitmap);
        }
    }

    /**
     * The count is only stored here.
     */
    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setAddTextSelection(int position) {
        if (addTextPanel != null) {
            addTextPanel.updateAdapterSelection(position);
        }
    }

    public void setAddTextItems(List<StickerItem> stickerItems) {
        // Unlike setAddTextSelection there is no null check, and the add-text adapter exists only
        // after setupPanels.
        addTextPanel.setItems(stickerItems);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored. The background button opens a dialog instead of a
        // panel.
        int id = v.getId();
        if (id == R.id.action_speed) {
            showSpeed();
        } else if (id == R.id.action_add_text) { // Nút Add Text
            showAddTextPanel();
        } else if (id == R.id.action_crop) { // Nút Crop
            showCrop();
        } else if (id == R.id.action_filter) {
            showFilter();
        } else if (id == R.id.action_background) {
            showBackgroundPicker();
        } else if (id == R.id.action_progressbar) {
            progressPanel.show();
        }
    }
}
