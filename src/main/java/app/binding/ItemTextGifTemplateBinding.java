/*
 * Abstract data-binding holder for item_text_gif_template that exposes the root FrameLayout, the
 * STextView preview and the bindable TemplateModel variable item. setItem is left to the subclass,
 * which registers the model, stores it in mItem and requests a rebind. getItem returns whatever
 * mItem last held. The static factories route through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id, and the non-deprecated overloads add
 * DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.R;
import com.talnevio.freefont.core.view.STextView;

import app.model2.TemplateModel;

public abstract class ItemTextGifTemplateBinding extends ViewDataBinding {
    /**
     * Written by setItem in the implementation. It is null before the first set and after
     * setItem(null).
     */
    @Bindable
    public TemplateModel mItem;

    @NonNull
    public final FrameLayout itemTextGifTemplate;

    @NonNull
    public final STextView preview;

    /**
     * The implementation passes 1 here: one observable slot, used for the item.
     */
    public ItemTextGifTemplateBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout itemTextGifTemplate, STextView preview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemTextGifTemplate = itemTextGifTemplate;
        this.preview = preview;
    }

    @Nullable
    public TemplateModel getItem() {
        return mItem;
    }

    /**
     * Implementations must assign mItem so that getItem and executeBindings see the new value.
     */
    public abstract void setItem(@Nullable TemplateModel item);

    @NonNull
    public static ItemTextGifTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTextGifTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Detached inflation with null parent; the caller attaches the returned root itself.
        return ViewDataBinding.<ItemTextGifTemplateBinding>inflateInternal(inflater, R.layout.item_text_gif_template, null, false, component);
    }

    @NonNull
    public static ItemTextGifTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTextGifTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTextGifTemplateBinding>inflateInternal(inflater, R.layout.item_text_gif_template, root, attachToRoot, component);
    }

    public static ItemTextGifTemplateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTextGifTemplateBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of an item_text_gif_template layout.
        return (ItemTextGifTemplateBinding)ViewDataBinding.bind(component, view, R.layout.item_text_gif_template);
    }
}
