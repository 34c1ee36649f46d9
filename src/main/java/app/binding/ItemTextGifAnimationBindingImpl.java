/*
 * Concrete binding that shows a TextAnimationModel in a list item: the model's text goes into a
 * TextView, and its indicator flag drives setVisible on a second view. setModel and model change
 * callbacks set dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings copies and clears
 * the bits under the object's lock, then reads the model and applies both values. Either bit
 * triggers the same work, so any change rewrites both views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.BindingAdapters;
import com.landeza.gifmaker.model.TextAnimationModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemTextGifAnimationBindingImpl extends ItemTextGifAnimationBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final View mboundView2;

    public ItemTextGifAnimationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 3 sizes the array for the FrameLayout root at slot 0, the TextView at 1 and
        // the indicator View at 2. No id table is needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemTextGifAnimationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, the model, which setModel registers as field 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            );
        this.itemTextGifAnimation.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The field initializer has already set every flag bit before this call. invalidateAll
        // replaces them with 0x2, so the first bind writes both views even when no model has been
        // set.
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
        // Id 1 is the only variable routed here, to setModel. Any other id returns false, so
        // callers know the value was not applied.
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
        // Registers the new model as observed field 0, replacing any earlier registration in that
        // slot, so later changes to the model arrive through onFieldChange.
        updateRegistration(
            0
            , Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1, the same id setVariable routes to setModel, is announced to this
        // binding's observers before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is registered, so any other localFieldId returns false and causes no
                // rebind.
                return onModelChanged((TextAnimationModel) object, fieldId);
        }
        return false;
    }
    public final boolean onModelChanged(TextAnimationModel Model, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the binding dirty. It sets the same bit as setModel, so the
            // next bind reads the model again, and every other fieldId returns false.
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
            // The flags are copied and cleared under the lock, so a change that arrives while this
            // bind runs sets fresh bits for a later pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextAnimationModel Model = mModel;
        boolean ModelIndicator = false;
        java.lang.String ModelT = null;

        // The 0x3 mask covers both the model bit and the invalidateAll bit. If the model is null,
        // the text stays null and the indicator false, so setText receives null and setVisible
        // receives false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Model != null) {
                    ModelT = Model.getText();
                    ModelIndicator = Model.getIndicator();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, ModelT);
            BindingAdapters.setVisible(this.mboundView2, ModelIndicator);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
