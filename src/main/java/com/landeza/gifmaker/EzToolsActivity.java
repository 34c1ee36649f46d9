/*
 * Shows a two-column grid of GIF tools and opens the media picker for the chosen tool. onCreate
 * builds five Tool entries, each holding an icon, a color resolved from resources, a title and an
 * EzMediaPickerActivity tool constant, and gives them to a ToolAdapter together with a
 * ToolClickListener. Outside code, such as that listener, can reach the private openTool through
 * the static handleToolClick, which passes the id on to EzMediaPickerActivity.start.
 */
package com.landeza.gifmaker;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gif.maker.ToolClickListener;
import app.gif.maker.model.Tool;
import app.gif.maker.widget.adapter.ToolAdapter;
import app.mediapicker.SpacingItemDecoration;
import util.DisplayUtils;

import com.landeza.gifmaker.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EzToolsActivity extends BaseActivity{

  /**
   * Used by both the grid layout manager and the spacing decoration, so the number of columns and
   * the gap layout stay in agreement.
   */
  public int spanCount = 2;

  public static void handleToolClick(EzToolsActivity activity, Tool tool) {
    activity.openTool(tool);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tools);

    setToolbarTitle(getString(R.string.gif_tool));

    RecyclerView recyclerView = findViewById(R.id.recyclerView);
    GridLayoutManager manager = new GridLayoutManager(this, spanCount);
    recyclerView.setLayoutManager(manager);
    // 8 dp, for example 24 px on a density-3 screen, applied by the decoration between the two
    // columns.
    int spacing = DisplayUtils.dpToPx(this, 8);
    recyclerView.addItemDecoration(new SpacingItemDecoration(spanCount, spacing));

    // List order is display order: two per row, so the fifth tool sits alone on the third row.
    List<Tool> tools = new ArrayList<>();
    tools.add(new Tool(R.drawable.tool_gif_to_video, resolveColor(R.color.gif_to_video), getString(R.string.gif_to_video), EzMediaPickerActivity.TOOL_GIF_TO_VIDEO));
    tools.add(new Tool(R.drawable.tool_crop, resolveColor(R.color.gif_crop), getString(R.string.gif_crop), EzMediaPickerActivity.TOOL_CROP));
    tools.add(new Tool(R.drawable.tool_rotateright, resolveColor(R.color.gif_rotate), getString(R.string.gif_rotate), EzMediaPickerActivity.TOOL_ROTATE));
    tools.add(new Tool(R.drawable.tool_split, resolveColor(R.color.gif_to_images), getString(R.string.gif_to_images), EzMediaPickerActivity.TOOL_GIF_TO_PICTURES));
    tools.add(new Tool(R.drawable.tool_arrowback, resolveColor(R.color.gif_reverse), getString(R.string.gif_reverse), EzMediaPickerActivity.TOOL_REVERSE));
    ToolAdapter adapter = new ToolAdapter(tools, new ToolClickListener(this));
    recyclerView.setAdapter(adapter);
  }

  private void openTool(Tool tool) {
    if (tool == null) {
      return;
    }

    // Each id from 41 to 45 leads to the same call with the id passed through unchanged. Any other
    // id, like a null tool, does nothing.
    int action = tool.getToolId();
    if (action == 41) {
      EzMediaPickerActivity.start(this, action);
    } else if (action == 44) {
      EzMediaPickerActivity.start(this, action);
    } else if (action == 45) {
      EzMediaPickerActivity.start(this, action);
    } else if (action == 42) {
      EzMediaPickerActivity.start(this, action);
    } else if (action == 43) {
      EzMediaPickerActivity.start(this, action);
    }
  }

  /**
   * Reads the color resource through ContextCompat, which works across API levels.
   */
  private int resolveColor(int resId) {
    return ContextCompat.getColor(this, resId);
  }
}
