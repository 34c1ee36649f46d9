// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup, not served as a jar): a centred popup whose content is the subclass's layout.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class CenterPopupView extends BasePopupView {
    private final Context context;
    private View popupImplView;

    public CenterPopupView(Context context) {
        super(context);
        this.context = context;
    }

    /** The layout of the popup's content. */
    protected abstract int getImplLayoutId();

    /** Called once, after the content is inflated and before the popup first shows. */
    protected void onCreate() {
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public BasePopupView show() {
        if (popupImplView == null) {
            popupImplView = LayoutInflater.from(context).inflate(getImplLayoutId(), null, false);
            setContentView(popupImplView);
            onCreate();
        }
        return super.show();
    }
}
