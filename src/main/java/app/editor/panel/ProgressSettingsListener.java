/*
 * Callback carrying progress-bar settings: enabled flag, position index and color.
 */
package app.editor.panel;

public interface ProgressSettingsListener {
    void onSettingsChanged(boolean enabled, int position, int color);
}
