/*
 * Binds one puzzle item, a SquarePuzzleView and an index text inside a FrameLayout root, to an
 * observable CheckedPuzzleLayout. setPuzzle registers a change listener on the new puzzle as local
 * field 0, stores it, sets bit 0x1 and requests a rebind. A whole-object change on that puzzle
 * comes back through onFieldChange and onChangeLayout and sets the same bit. executeBindings reads
 * the layout and the checked state and passes them to the puzzle view's adapters.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.R;

public class SquarePuzzleBinding extends ItemPuzzleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.index, 2);
    }
    @NonNull
    public final com.xiaopo.flying.puzzle.SquarePuzzleView puzzleView;

    public SquarePuzzleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public SquarePuzzleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which reserves field 0 for the registration made in
        // setPuzzle.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.itemPuzzle.setTag(null);
        this.puzzleView = (com.xiaopo.flying.puzzle.SquarePuzzleView) bindings[1];
        this.puzzleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (1 == variableId) {
            setPuzzle((com.landeza.gifmaker.model.CheckedPuzzleLayout) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only local field 0 exists, so every other id falls through and returns false.
            case 0 :
                return onChangeLayout((com.landeza.gifmaker.model.CheckedPuzzleLayout) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLayout(com.landeza.gifmaker.model.CheckedPuzzleLayout Layout, int fieldId) {
        // Field id 0 stands for a change to the whole object. Changes to single properties return
        // false and leave the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPuzzle(@Nullable com.landeza.gifmaker.model.CheckedPuzzleLayout Puzzle) {
        // Registering before the assignment moves the listener from the old puzzle to the new one;
        // passing null drops the old registration.
        updateRegistration(0, Puzzle);
        this.puzzle = Puzzle;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.landeza.gifmaker.model.CheckedPuzzleLayout Puzzle = this.puzzle;
        com.xiaopo.flying.puzzle.PuzzleLayout puzzleLayout = null;
        boolean puzzleIsChecked = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // For a null puzzle the defaults stay, so null and false are passed to the
                // adapters.
                if (Puzzle != null) {
                    // read puzzle.getLayout()
                    puzzleLayout = Puzzle.getPuzzleLayout();
                    // read puzzle.isChecked()
                    puzzleIsChecked = Puzzle.isChecked();
                }
        }
        // Either the puzzle bit 0x1 or the full-rebind bit 0x2 rewrites both the layout and the
        // touch state together.
        if ((dirtyFlags & 0x3L) != 0) {

            com.landeza.gifmaker.BindingAdapters.setPuzzleLayout(this.puzzleView, puzzleLayout);
            com.landeza.gifmaker.BindingAdapters.setTouchEnabled(this.puzzleView, puzzleIsChecked);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): puzzle
        flag 1 (0x2L): null
    flag mapping end*/
}
