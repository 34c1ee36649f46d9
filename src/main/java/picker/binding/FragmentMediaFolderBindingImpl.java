/*
 * Concrete binding for the media folder fragment layout: it resolves its one RecyclerView by id,
 * hands it to the parent and keeps a dirty mask. No variables exist, so executeBindings only
 * resets the mask.
 */
package picker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pelvenor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMediaFolderBindingImpl extends FragmentMediaFolderBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // R.id.rv goes to slot 1, which the constructor stores as recyclerView, so the field name
        // differs from the id.
        sViewsWithIds.put(R.id.rv, 1);
    }
    @NonNull
    public final LinearLayout root;
    // Masque des liaisons à rafraîchir
    public long mDirtyFlags = -1;

    public FragmentMediaFolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0 and the RecyclerView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FragmentMediaFolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,   0

                , (RecyclerView) bindings[1]

                );
        this.root = (LinearLayout) bindings[0];
        // Clears the root's tag, then registers this binding on the root.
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
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
