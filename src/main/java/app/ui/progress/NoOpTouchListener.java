/*
 * A touch listener that consumes every event by returning true, so the view's own touch handling
 * never receives them.
 */
package app.ui.progress;

import android.view.MotionEvent;
import android.view.View;

public class NoOpTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
