package app.gif.maker;

import app.gif.maker.model.Tool;

import com.landeza.gifmaker.EzToolsActivity;

/**
 * Hands a tapped tool back to the tool grid screen.
 */
public class ToolClickListener {
    /**
     * Held strongly, so this listener should live no longer than the activity.
     */
    private final EzToolsActivity activity;

    public ToolClickListener(EzToolsActivity activity) {
        this.activity = activity;
    }

    public void onToolClick(Tool tool) {
        EzToolsActivity.handleToolClick(activity, tool);
    }
}
