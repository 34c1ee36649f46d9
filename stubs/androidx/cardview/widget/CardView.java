// Stand-in for androidx cardview (not served as a jar): a frame with the card's background.
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        // app:card attributes are ignored here, unlike cardview.
        super(context, attrs);
    }
}
