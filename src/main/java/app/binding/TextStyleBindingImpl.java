/*
 * Concrete binding for the text style panel, which has no variables or expressions to evaluate.
 * The constructor maps the inflated views into a three-slot array, passes the colour view and seek
 * bar to the base, then invalidates. After that, dirtyFlags only records whether a binding pass is
 * pending, and executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.R;

/**
 * Binding for the text style panel; it declares no variables, so binding work is only bookkeeping
 * of the dirty flag.
 */
public class TextStyleBindingImpl extends TextStyleBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the mapBindings array: slot 0 is the root, slot 1 the seek bar and
   * slot 2 the colour view. These slots match the casts in the array constructor.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.size_seek_bar, 1);
    sViewsWithIds.put(R.id.color_view, 2);
  }

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Starts at -1, with all bits set, so a binding pass counts as pending until the constructor's
   * invalidateAll sets it to 1.
   */
  public long dirtyFlags = -1;

  public TextStyleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the slot count: the root plus the two ids in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public TextStyleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[2], (SeekBar) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root view's plain tag. setRootTag then links the root view to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value marks a pass as pending. requestRebind then schedules executeBindings.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every variable id as handled. Nothing is stored because the layout declares no
    // variables.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable fields are registered and there is no change to
    // report.
    return false;
  }
}
