/*
 * Concrete binding for activity_gif_puzzle with no layout variables. mapBindings fills a six-slot
 * array using viewIdMap, and the array constructor hands those slots to the superclass fields. Its
 * single dirty bit is set by invalidateAll and cleared by executeBindings without touching any
 * view. Access to dirtyFlags is synchronized on the instance.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.R;
import com.xiaopo.flying.puzzle.PuzzleView;

public class ActivityGifPuzzleBindingImpl extends ActivityGifPuzzleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set so the binding reads as pending; the constructor then resets it to
     * 1 through invalidateAll.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout rootLayout;

    static {
        // Each slot number must match the index cast in the array constructor, e.g. puzzle_view at
        // 2 becomes bindings[2] cast to PuzzleView; slot 0 is left for the root layout.
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.puzzle_view, 2);
        viewIdMap.put(R.id.rv_puzzle_layout, 3);
        viewIdMap.put(R.id.rv_tools, 4);
        viewIdMap.put(R.id.seekBar, 5);
    }

    public ActivityGifPuzzleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 sizes the array as slots 0 through 5: the root plus the five mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is reported as handled without storing
        // anything.
        return true;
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public ActivityGifPuzzleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (PuzzleView) bindings[2], (RecyclerView) bindings[3]
                , (RecyclerView) bindings[4], (SeekBar) bindings[5], (Toolbar) bindings[1]);
        // Slot 0 is the root LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag used while mapping, then setRootTag links the root view to this
        // binding so a later bind on the same view can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding pending and schedules a rebind, which here only clears the flag.
        invalidateAll();
    }
}
