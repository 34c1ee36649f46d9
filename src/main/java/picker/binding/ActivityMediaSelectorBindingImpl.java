/*
 * Concrete binding for the media selector layout: it collects the layout's views into an array
 * once, hands them to the parent's final fields and keeps a dirty mask for the base class's rebind
 * cycle. The layout declares no variables, so executeBindings only clears the mask and writes
 * nothing into the views. The constructor ends with invalidateAll, which requests a rebind; the
 * base class later runs executeBindings to settle the mask.
 */
package picker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pelvenor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMediaSelectorBindingImpl extends ActivityMediaSelectorBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so ids start at 1, and the constructor's casts read these same slots, e.g. R.id.rv is
        // slot 3 and becomes rv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.select_folder, 2);
        sViewsWithIds.put(R.id.rv, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.empty, 5);
        sViewsWithIds.put(R.id.selected_area, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.start_puzzle, 8);
        sViewsWithIds.put(R.id.rv_selected_media, 9);
    }
    @NonNull
    public final LinearLayout root;
    // Masque des liaisons à rafraîchir
    public long mDirtyFlags = -1;

    public ActivityMediaSelectorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root in slot 0 plus the nine ids above, so adding a view id
        // also means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityMediaSelectorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,   0

                , (TextView) bindings[5]

                , (ProgressBar) bindings[4]

                , (RecyclerView) bindings[3]

                , (RecyclerView) bindings[9]

                , (TextView) bindings[2]

                , (ConstraintLayout) bindings[6]

                , (Button) bindings[8]

                , (TextView) bindings[7]

                , (Toolbar) bindings[1]

                );
        this.root = (LinearLayout) bindings[0];
        // Clears the root's tag and then registers this binding on the root, so a later bind on
        // the same view can find it.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, because with no variables there is nothing finer to track than
                // "everything".
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction, when the mask starts at -1, until executeBindings sets
            // it to 0.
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
        // The local field count passed up is 0, so no observable field is tracked and no field
        // change ever schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
