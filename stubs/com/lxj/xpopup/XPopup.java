// Stand-in for XPopup (com.lxj.xpopup, not served as a jar): the builder of a loading popup or of the app's own popup.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** A popup with a spinner and [title]; show() puts it up. */
        public LoadingPopupView asLoading(CharSequence title) {
            return new LoadingPopupView(context, title);
        }

        /** The app's own popup, shown as it is; show() puts it up. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
