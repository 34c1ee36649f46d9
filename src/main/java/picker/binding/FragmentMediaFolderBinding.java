/*
 * Exposes the single RecyclerView of the fragment_media_folder layout and offers static factories
 * to inflate that layout or wrap an inflated view. The overloads without a component pass
 * DataBindingUtil's default component to the siblings that name the layout. The subclass sets the
 * one view field once in its constructor.
 */
package picker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pelvenor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentMediaFolderBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * recyclerView is the only view exposed; _localFieldCount goes to the base class, which sizes
     * its observable tracking by it.
     */
    public FragmentMediaFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentMediaFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; with attachToRoot true the inflated view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMediaFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMediaFolderBinding>inflateInternal(inflater, R.layout.fragment_media_folder, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMediaFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMediaFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and false give a detached view that the caller must attach, for example by
        // returning it from a fragment's view creation.
        return ViewDataBinding.<FragmentMediaFolderBinding>inflateInternal(inflater, R.layout.fragment_media_folder, null, false, component);
    }

    public static FragmentMediaFolderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMediaFolderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_media_folder.
        return (FragmentMediaFolderBinding)bind(component, view, R.layout.fragment_media_folder);
    }
}
