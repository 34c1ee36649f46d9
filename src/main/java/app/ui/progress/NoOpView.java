/*
 * BaseView with no layout: getLayoutId returns 0 and initView does nothing.
 */
package app.ui.progress;

import android.view.View;

import base.BaseView;

public class NoOpView extends BaseView {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View v) {

    }
}
