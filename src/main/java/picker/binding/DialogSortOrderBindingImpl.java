/*
 * Concrete binding for the sort order dialog: it resolves views into an array by id, passes them
 * to the parent constructor and keeps a dirty mask for the rebind cycle. The layout has no
 * variables, so executeBindings only resets the mask.
 */
package picker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;

import com.github.pelvenor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogSortOrderBindingImpl extends DialogSortOrderBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // R.id.type and R.id.mode land in slots 1 and 5, which the constructor casts to RadioGroup
        // and stores as typeGroup and modeGroup, so those field names differ from their ids.
        sViewsWithIds.put(R.id.type, 1);
        sViewsWithIds.put(R.id.date, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.size, 4);
        sViewsWithIds.put(R.id.mode, 5);
        sViewsWithIds.put(R.id.desc, 6);
        sViewsWithIds.put(R.id.asc, 7);
    }
    @NonNull
    public final LinearLayout root;
    // Masque des liaisons à rafraîchir
    public long mDirtyFlags = -1;

    public DialogSortOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DialogSortOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot the id table gave that view: asc comes first as a parameter and
        // so reads slot 7, typeGroup comes last and reads slot 1.
        super(bindingComponent, root,   0

                , (RadioButton) bindings[7]

                , (RadioButton) bindings[2]

                , (RadioButton) bindings[6]

                , (RadioGroup) bindings[5]

                , (RadioButton) bindings[3]

                , (RadioButton) bindings[4]

                , (RadioGroup) bindings[1]

                );
        this.root = (LinearLayout) bindings[0];
        // Clears the root's tag, then registers this binding on the root so later bind calls find
        // it.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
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
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
