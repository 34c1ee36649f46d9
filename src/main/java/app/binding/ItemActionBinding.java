/*
 * Binds one action item, an icon view and a text view inside a LinearLayout root, to a single
 * Action variable. setAction, or setVariable with id 1, stores the action, raises bit 0x1 and
 * requests a rebind; invalidateAll raises bit 0x2. executeBindings takes and clears the flags
 * under the lock. It then reads the label and icon resource and passes them to the binding
 * adapters when either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemActionBinding extends ItemPuzzleToolBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView actionIcon;
    @NonNull
    public final android.widget.TextView actionText;

    public ItemActionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemActionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.itemRoot.setTag(null);
        this.actionIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.actionIcon.setTag(null);
        this.actionText = (android.widget.TextView) bindings[2];
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind. It overwrites any pending bits rather than adding
                // to them, and executeBindings treats 0x1 and 0x2 alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only id accepted; it is the same id passed to notifyPropertyChanged in
        // setAction. Any other id returns false and changes nothing.
        if (1 == variableId) {
            setAction((com.landeza.gifmaker.model.Action) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setAction(@Nullable com.landeza.gifmaker.model.Action Action) {
        // Assigns the field first, then marks bit 0x1 so the next executeBindings pass reads the
        // new action.
        this.action = Action;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setter that runs after this point
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.landeza.gifmaker.model.Action Action = this.action;
        java.lang.String actionLabel = null;
        int actionIconRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null action the defaults stay, so setText receives null and setIconRes
                // receives resource 0.
                if (Action != null) {
                    // read action.getLabel()
                    actionLabel = Action.getLabel();
                    // read action.getIconRes()
                    actionIconRes = Action.getIconRes();
                }
        }
        // Mask 0x3 covers both bits. After setAction the flags are 0x1 and after invalidateAll
        // they are 0x2; either gives a nonzero result, so both views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

            com.landeza.gifmaker.BindingAdapters.setIconRes(this.actionIcon, actionIconRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, actionLabel);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): action
        flag 1 (0x2L): null
    flag mapping end*/
}
