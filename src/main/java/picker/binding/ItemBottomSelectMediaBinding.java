/*
 * Binding for the item_bottom_select_media layout: it exposes an image and its container, and
 * carries one bindable LocalMedia variable. getMedia reads the stored value, while setMedia is
 * left to the subclass, which marks the binding dirty so the media's image is loaded on the next
 * rebind. The static factories follow the same inflate-or-bind pattern, with component-free
 * overloads using DataBindingUtil's default component.
 */
package picker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.pelvenor.R;
import com.luck.picture.lib.entity.LocalMedia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemBottomSelectMediaBinding extends ViewDataBinding {
    /**
     * Public, but assigning it directly bypasses setMedia, so no rebind is scheduled and the image
     * stays stale; set it through setMedia or setVariable.
     */
    @Bindable
    public LocalMedia mMedia;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FrameLayout container;

    /**
     * In the subclass, container is the layout root (slot 0) and image is slot 1.
     */
    public ItemBottomSelectMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView image,
            FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.container = container;
    }

    @Nullable
    public LocalMedia getMedia() {
        return this.mMedia;
    }

    /**
     * Null is accepted; the subclass then passes a null path to image loading.
     */
    public abstract void setMedia(@Nullable LocalMedia media);

    @NonNull
    public static ItemBottomSelectMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; attachToRoot decides whether the item view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBottomSelectMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemBottomSelectMediaBinding>inflateInternal(inflater, R.layout.item_bottom_select_media, root, attachToRoot, component);
    }

    @NonNull
    public static ItemBottomSelectMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBottomSelectMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and false give a detached view, which RecyclerView adapters must not attach
        // themselves.
        return ViewDataBinding.<ItemBottomSelectMediaBinding>inflateInternal(inflater, R.layout.item_bottom_select_media, null, false, component);
    }

    public static ItemBottomSelectMediaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBottomSelectMediaBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from item_bottom_select_media.
        return (ItemBottomSelectMediaBinding)bind(component, view, R.layout.item_bottom_select_media);
    }
}
