// Stand-in for androidx recyclerview (not served as a jar).
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * reverseLayout is ignored, unlike the real class.
 */
public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    @Override
    int getSpanCount() {
        return spanCount;
    }
}
