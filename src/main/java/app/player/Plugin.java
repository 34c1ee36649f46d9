/*
 * Lifecycle contract that plugins implement, configured through a context and bundle, with shared
 * bundle key names and idle/active state codes.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;

public interface Plugin {

    String ID_KEY = "_id";
    String TAG_KEY = "_tag";
    int STATE_IDLE = 0;
    int STATE_ACTIVE = 1;

    void reset();

    void prepare();

    /**
     * 是否准备就绪
     *
     * @return true ：准备好了
     */
    boolean isReady();

    void stop();

    void release();

    void attach(Context context, Bundle config);
}
