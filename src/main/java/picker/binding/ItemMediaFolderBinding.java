/*
 * Binding for the item_media_folder layout: it exposes the root LinearLayout and carries one
 * bindable LocalMediaFolder variable. The variable is read through getFolder and written through
 * setFolder, which the subclass implements to decide how a change reaches the views. Static
 * factories inflate the layout or wrap an inflated view, and the overloads without a component
 * pass DataBindingUtil's default component.
 */
package picker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.pelvenor.R;
import com.luck.picture.lib.entity.LocalMediaFolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemMediaFolderBinding extends ViewDataBinding {
    /**
     * The only view exposed; it is set once in the constructor.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Public and returned as-is by getFolder; assigning it directly does not call setFolder.
     */
    @Bindable
    public LocalMediaFolder folder;

    public ItemMediaFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }

    @Nullable
    public LocalMediaFolder getFolder() {
        return folder;
    }

    /**
     * Accepts null; the subclass owns marking the binding dirty.
     */
    public abstract void setFolder(@Nullable LocalMediaFolder folder);

    @NonNull
    public static ItemMediaFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; attachToRoot decides whether the item view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMediaFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMediaFolderBinding>inflateInternal(inflater, R.layout.item_media_folder, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMediaFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMediaFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and false yield a detached view for an adapter to place.
        return ViewDataBinding.<ItemMediaFolderBinding>inflateInternal(inflater, R.layout.item_media_folder, null, false, component);
    }

    public static ItemMediaFolderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMediaFolderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from item_media_folder.
        return (ItemMediaFolderBinding)bind(component, view, R.layout.item_media_folder);
    }
}
