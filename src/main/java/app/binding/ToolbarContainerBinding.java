/*
 * Concrete binding on ActivityBindingBase for a layout with a root LinearLayout, a toolbar, a
 * container FrameLayout and an image view. mapBindings fills four slots by id through viewIdMap.
 * The array constructor hands slots 2, 3 and 1 to the superclass in that order and keeps slot 0 as
 * rootLayout. There are no variables: invalidateAll sets the dirty flag and executeBindings clears
 * it without touching any view, both under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.R;

public class ToolbarContainerBinding extends ActivityBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * All bits set at first, so the binding reads as pending until the constructor's invalidateAll
     * resets the flag to 1.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout rootLayout;

    static {
        // Slot numbers must match the casts in the array constructor: toolbar at 1 is cast to
        // Toolbar, container at 2 to FrameLayout and image_view at 3 to ImageView.
        viewIdMap.put(R.id.toolbar, 1);
        // The container id comes from com.hjq.shape.R rather than the app's R.
        viewIdMap.put(com.hjq.shape.R.id.container, 2);
        viewIdMap.put(R.id.image_view, 3);
    }

    public ToolbarContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 0 for the root and 1 through 3 for the mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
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

    public ToolbarContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ActivityBindingBase's parameter order (container, image view, toolbar)
        // rather than slot order; mismatched slots throw ClassCastException.
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (ImageView) bindings[3], (Toolbar) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag used while mapping, then setRootTag links the root view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind whose only effect is clearing it.
        invalidateAll();
    }
}
