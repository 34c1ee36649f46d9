// Stand-in for androidx.core's ViewCompat (core, not served as a jar): the view calls of newer platforms, here direct.
package androidx.core.view;

import android.graphics.Rect;
import android.view.View;

import java.util.List;

public final class ViewCompat {
    private ViewCompat() {
    }

    /** Areas of the view where system back/home gestures do not apply. */
    public static void setSystemGestureExclusionRects(View view, List<Rect> rects) {
        // No API-level check here, unlike androidx core.
        view.setSystemGestureExclusionRects(rects);
    }
}
