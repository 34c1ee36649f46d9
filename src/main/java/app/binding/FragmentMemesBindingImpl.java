/*
 * Concrete data binding for a layout whose root LinearLayout holds a Toolbar, a search_view
 * LinearLayout, a PageRefreshLayout and a RecyclerView. These views are located by id through
 * mapBindings and passed to the FragmentMemeBinding constructor. With no variables or observed
 * fields, the class keeps only dirtyFlags. invalidateAll sets it during construction,
 * executeBindings clears it, and hasPendingBindings reads it, each under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.landeza.gifmaker.R;

public class FragmentMemesBindingImpl extends FragmentMemeBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.search_view, 2);
    sViewsWithIds.put(R.id.page, 3);
    sViewsWithIds.put(R.id.rv_meme, 4);
  }

  @NonNull
  public final LinearLayout rootLayout;

  public long dirtyFlags = -1;

  public FragmentMemesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 5 is one root slot plus four mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public FragmentMemesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the superclass's parameter order, not slot order: page (3), rv_meme (4),
    // search_view (2), toolbar (1).
    super(bindingComponent, root, 0, (PageRefreshLayout) bindings[3], (RecyclerView) bindings[4], (LinearLayout) bindings[2], (Toolbar) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves dirtyFlags at 1 and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending from construction or invalidateAll until executeBindings resets the flag to 0.
      if (dirtyFlags != 0L) return true;
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    switch (variableId) {
      // Every variable id is accepted and ignored.
      default: return true;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
      // No observed fields exist, so field changes never trigger a rebind.
      return false;
    }
  }
}
