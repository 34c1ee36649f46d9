// Stand-in for the crop layout view (com.github.soltetec, not served): a frame.
package com.github.soltetec;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CropLayoutView extends FrameLayout {
    public CropLayoutView(Context context) {
        super(context);
    }

    public CropLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
