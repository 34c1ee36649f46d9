// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup, not served as a jar): the popup with a spinner and a title.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {
    public LoadingPopupView(Context context, CharSequence title) {
        super(context, title);
    }
}
