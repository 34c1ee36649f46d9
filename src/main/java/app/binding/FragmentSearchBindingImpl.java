/*
 * Fills the fragment_search binding's view fields and tracks whether a rebind is pending. The
 * first constructor walks the tree with mapBindings and gets an 11-slot array. Slot 0 holds the
 * root, and slots 1 to 10 hold views found through the sViewsWithIds table. The second constructor
 * casts each slot into the parent's fields, then calls invalidateAll, which marks the binding
 * dirty and schedules a rebind. The layout binds no expressions, so executeBindings only clears
 * the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.landeza.gifmaker.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
      sViewsWithIds.put(R.id.edit_text, 1);
      sViewsWithIds.put(R.id.ic_clear, 2);
      sViewsWithIds.put(R.id.tv_cancel, 3);
      sViewsWithIds.put(com.ad.topon.R.id.ad_container, 4);
      sViewsWithIds.put(R.id.search_layout, 5);
      sViewsWithIds.put(R.id.tv_search_history, 6);
      sViewsWithIds.put(R.id.tv_clear_history, 7);
      sViewsWithIds.put(R.id.rv_search_history, 8);
      sViewsWithIds.put(R.id.page, 9);
      sViewsWithIds.put(R.id.rv_search_result, 10);
  }

  @NonNull
  public final LinearLayout rootView;

  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
  public long mDirtyFlags = -1;

  public FragmentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the array size: slot 0 for the root plus the ten slots named in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[4]
        , (EditText) bindings[1]
        , (ImageView) bindings[2]
        , (PageRefreshLayout) bindings[9]
        , (RecyclerView) bindings[8]
        , (RecyclerView) bindings[10]
        , (FrameLayout) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        );
    // The root is read from slot 0 and cast, so the layout's root must be a LinearLayout.
    this.rootView = (LinearLayout) bindings[0];
    // Clears the tag the mapping step leaves on the root view.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings to run later rather than binding at once.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any non-zero flag, including the constructor's 0x1, means a rebind has not yet run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and returns true for every variable id.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With no expressions to evaluate, clearing the flags under the lock is all a rebind does.
      mDirtyFlags = 0;
    }
  }
}
