/*
 * Concrete binding for an item that shows no text: only the model's indicator flag is applied,
 * through setVisible on a single View. setModel and model change callbacks set dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings copies and clears both bits under the object's lock,
 * then reads the indicator whenever either bit was set.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.BindingAdapters;
import com.landeza.gifmaker.model.TextAnimationModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemTextGifAnimationNothingBindingImpl extends ItemTextGifAnimationNothingBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    public final android.view.View mboundView1;

    public ItemTextGifAnimationNothingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 2 sizes the array for the FrameLayout root at slot 0 and the indicator View
        // at slot 1. No id table is used.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemTextGifAnimationNothingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares a single observed field, which setModel fills as slot 0 with the model.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            );
        this.itemTextGifAnimationNothing.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // This call replaces the all-ones value from the field initializer with 0x2, so the first
        // bind runs even when no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is applied, through setModel. Other ids return false.
        if (1 == variableId) {
            setModel((TextAnimationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable TextAnimationModel Model) {
        // Observes the new model in slot 0 in place of any earlier one, so its property changes
        // are routed to onModelChanged.
        updateRegistration(
            0
            , Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property id 1, the id setVariable maps to setModel, before the rebind is
        // queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((TextAnimationModel) object, fieldId);
        }
        return false;
    }
    public final boolean onModelChanged(TextAnimationModel Model, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets the model bit. Other field ids are reported as unhandled and
            // cause no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags inside the lock keeps bits set by changes that arrive
            // during this bind for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextAnimationModel Model = mModel;
        boolean ModelIndicator = false;

        // Either the model bit or the invalidateAll bit triggers the read. A null model leaves the
        // indicator false, so setVisible receives false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Model != null) {
                    ModelIndicator = Model.getIndicator();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setVisible(this.mboundView1, ModelIndicator);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
