/*
 * Abstract data-binding holder for fragment_text_gif_template that exposes its single
 * RecyclerView. The inflate and bind factories all route through ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with this layout's resource id. The library resolves that id to the
 * concrete subclass. The non-deprecated overloads only add DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.R;

public abstract class FragmentTextGifTemplateBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * _localFieldCount is 0 in this layout's implementation because it observes nothing.
     */
    public FragmentTextGifTemplateBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentTextGifTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which stays null unless the app set one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTextGifTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Detached inflation: null parent and attachToRoot false, so the root's XML layout params
        // are not resolved.
        return ViewDataBinding.<FragmentTextGifTemplateBinding>inflateInternal(inflater, R.layout.fragment_text_gif_template, null, false, component);
    }

    @NonNull
    public static FragmentTextGifTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTextGifTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the root is added to root's children; with false, root only
        // supplies layout params.
        return ViewDataBinding.<FragmentTextGifTemplateBinding>inflateInternal(inflater, R.layout.fragment_text_gif_template, root, attachToRoot, component);
    }

    public static FragmentTextGifTemplateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTextGifTemplateBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view is the root of a fragment_text_gif_template layout.
        return (FragmentTextGifTemplateBinding)ViewDataBinding.bind(component, view, R.layout.fragment_text_gif_template);
    }
}
