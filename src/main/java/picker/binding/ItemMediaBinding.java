/*
 * Binding for the item_media layout: it exposes the card root and carries one bindable LocalMedia
 * variable. getMedia reads it, while setMedia is implemented by the subclass so the change reaches
 * the card's image and text on the next rebind. Static factories inflate the layout or wrap an
 * inflated view, and the component-free overloads use DataBindingUtil's default component.
 */
package picker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.pelvenor.R;
import com.luck.picture.lib.entity.LocalMedia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemMediaBinding extends ViewDataBinding {
    /**
     * Public, but a direct assignment skips setMedia and schedules no rebind; go through setMedia.
     */
    @Bindable
    public LocalMedia mMedia;

    @NonNull
    public final CardView card;

    /**
     * card is the layout root; the image and text views live only in the subclass.
     */
    public ItemMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView card) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
    }

    @Nullable
    public LocalMedia getMedia() {
        return this.mMedia;
    }

    /**
     * Null is accepted and is passed on to both the image and text adapters.
     */
    public abstract void setMedia(@Nullable LocalMedia media);

    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; attachToRoot decides whether the item view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMediaBinding>inflateInternal(inflater, R.layout.item_media, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and false give a detached view with no parent layout parameters.
        return ViewDataBinding.<ItemMediaBinding>inflateInternal(inflater, R.layout.item_media, null, false, component);
    }

    public static ItemMediaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMediaBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from item_media.
        return (ItemMediaBinding)bind(component, view, R.layout.item_media);
    }
}
