// Stand-in for XPopup (com.lxj.xpopup, not served as a jar): the builder of a loading popup.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** A popup with a spinner and [title]; show() puts it up. */
        public BasePopupView asLoading(CharSequence title) {
            return new BasePopupView(context, title);
        }
    }
}
