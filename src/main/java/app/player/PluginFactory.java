package app.player;

import android.content.Context;
import android.os.Bundle;

/**
 * Plugin Factory for creating various kinds of plugin
 */
public interface PluginFactory {

    /**
     * Create player
     *
     * @param context android context
     * @param config parameters
     * @return plugins
     */
    Plugin createPlayer(Context context, Bundle config);

    /**
     * Create preview
     *
     * @param context android context
     * @param config parameters
     * @return preview
     */
    Plugin createPreview(Context context, Bundle config);

    /**
     * Create Recorder
     * @param context android context
     * @param config parameters
     * @return plugins
     */
    Plugin createRecorder(Context context, Bundle config);

}
