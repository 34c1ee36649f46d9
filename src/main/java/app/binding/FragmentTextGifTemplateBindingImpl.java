/*
 * Concrete binding for fragment_text_gif_template with no variables and no id map. mapBindings
 * fills a single slot, and the array constructor turns that slot into the RecyclerView field.
 * invalidateAll sets the dirty flag and executeBindings clears it without updating any view. Both
 * are synchronized on the instance.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentTextGifTemplateBindingImpl extends FragmentTextGifTemplateBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * With no id map, mapBindings fills slots only from the views' binding tags, so the one bound
     * view has to be found by its tag.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = null;
    /**
     * All bits set at first, so hasPendingBindings is true until executeBindings clears the flag.
     */
    public long dirtyFlags = -1L;

    public FragmentTextGifTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, index 0, which becomes the RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here, so any id is reported as handled without storing anything.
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

    public FragmentTextGifTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[0]);
        // Clears the tag used while mapping, then setRootTag links the root view to this binding.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind whose only effect is clearing it.
        invalidateAll();
    }
}
