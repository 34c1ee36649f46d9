// Stand-in for androidx.appcompat.widget.Toolbar (appcompat, not served as a jar): a horizontal bar with a navigation button and a title.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Toolbar extends LinearLayout {
    private ImageButton navButton;
    private TextView titleView;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
        if (menuRes != 0) {
            inflateMenu(menuRes);
        }
    }

    /** Shows the menu's visible items as buttons at the bar's end; a tap goes to the menu item click listener. */
    public void inflateMenu(int resId) {
        android.view.Menu menu = new android.widget.PopupMenu(getContext(), this).getMenu();
        new android.view.MenuInflater(getContext()).inflate(resId, menu);
        for (int i = 0; i < menu.size(); i++) {
            android.view.MenuItem item = menu.getItem(i);
            // Unlike appcompat, there is no overflow menu: hidden items get no button, and every
            // visible item becomes a button.
            if (!item.isVisible()) {
                continue;
            }
            android.widget.Button button = new android.widget.Button(getContext());
            button.setId(item.getItemId());
            button.setText(item.getTitle());
            button.setOnClickListener(v -> {
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItemClick(item);
                }
            });
            addView(button);
        }
    }

    private ImageButton navButton() {
        if (navButton == null) {
            navButton = new ImageButton(getContext());
            addView(navButton, 0);
        }
        return navButton;
    }

    private OnMenuItemClickListener menuItemClickListener;

    /** Told of a tap on an item of the toolbar's own menu (app:menu); without one, the activity's options menu stands in. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(android.view.MenuItem item);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        navButton().setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            addView(titleView, navButton == null ? 0 : 1);
        }
        titleView.setText(title);
    }
}
