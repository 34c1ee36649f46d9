// Stand-in for the free-font STextView (its font engine under com/talnevio is not in the build): a platform TextView.
package com.talnevio.freefont.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class STextView extends TextView {
    public STextView(Context context) {
        super(context);
    }

    public STextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
