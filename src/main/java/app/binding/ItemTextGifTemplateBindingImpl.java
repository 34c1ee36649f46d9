/*
 * Concrete binding for item_text_gif_template whose one variable, item, drives the visibility of a
 * content view. setItem and change notifications from the observed model set bit 1 of dirtyFlags,
 * and invalidateAll sets bit 2. executeBindings snapshots and clears the flags under the instance
 * lock, then passes item.isVisible() to BindingAdapters.setVisible. The model is observed in local
 * field slot 0 through updateRegistration, so replacing it moves observation to the new model.
 * Each path ends in a rebind request, so the view changes on the next binding pass rather than
 * inline.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.BindingAdapters;
import com.landeza.gifmaker.R;
import com.talnevio.freefont.core.view.STextView;

import app.model2.TemplateModel;

public class ItemTextGifTemplateBindingImpl extends ItemTextGifTemplateBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bit 1 marks the item or its properties as changed and bit 2 marks a full invalidation. It
     * starts at -1, so everything is pending until the constructor resets it to 2.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final View contentView;

    static {
        // Only preview is found by id, at slot 2; slots 0 and 1 (the root FrameLayout and
        // contentView) are filled from binding tags, which is why mapBindings gets 3 slots.
        viewIdMap.put(R.id.preview, 2);
    }

    public ItemTextGifTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 1 is item's id, the same one passed to notifyPropertyChanged in setItem; any
        // other id returns false because this layout does not declare it.
        if (1 == variableId) {
            setItem((TemplateModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is set, but executeBindings tests mask 3, so a full invalidation still
            // reapplies visibility: 2 & 3 = 2, which is non-zero.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item registered in setItem; changes in any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((TemplateModel) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeItem(TemplateModel item, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the library's id for all properties, so a whole-object change
            // notification on the model marks it dirty; any specific property id returns false and
            // schedules nothing.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable TemplateModel item) {
        // Registers the new model in slot 0, dropping the old registration, so that later
        // notifications from it reach onFieldChange.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Tells listeners of this binding that property 1 changed before scheduling the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and triggers another pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TemplateModel item = mItem;
        boolean itemVisible = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemVisible = false;

        if ((dirtyFlags & 3L) != 0L) {
            // A null item leaves itemVisible false, so setVisible receives false.
            if (item != null) {
                itemVisible = item.isVisible();
            }
            androidxDatabindingViewDataBindingSafeUnboxItemVisible = itemVisible;

            // Runs only when bit 1 or bit 2 was set; otherwise the view is left as it is.
            BindingAdapters.setVisible(this.contentView, androidxDatabindingViewDataBindingSafeUnboxItemVisible);
        }
    }

    public ItemTextGifTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 covers the item's observable slot; slot 0 is the root FrameLayout and
        // slot 2 is preview.
        super(bindingComponent, root, 1, (FrameLayout) bindings[0], (STextView) bindings[2]);
        this.itemTextGifTemplate.setTag(null);
        // contentView has no field in the base class; this subclass keeps it only for the
        // visibility binding.
        this.contentView = (View) bindings[1];
        this.contentView.setTag(null);
        setRootTag(root);
        // Sets bit 2 and schedules the first pass, so visibility is applied even if setItem is
        // never called.
        invalidateAll();
    }
}
