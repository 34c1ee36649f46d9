// Stand-in for androidx.databinding.DataBinderMapper (databinding runtime, not served as a jar): finds the binding class of a layout; the app provides androidx.databinding.DataBinderMapperImpl.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of {@code view} inflated from {@code layoutId}, or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The layout id named by a root tag "layout/name_0", or 0 when unknown. */
    public abstract int getLayoutId(String tag);
}
