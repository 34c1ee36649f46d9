// Stand-in for the AnyThink (TopOn) ad SDK (not served here): no ad is ever filled, so nothing shows and the caller is told at once.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    private List<View> creativeClickViewList;

    public void setCreativeClickViewList(List<View> views) {
        creativeClickViewList = views;
    }
}
