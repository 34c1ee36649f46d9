/*
 * Concrete binding for the export reminder dialog that finds its views by index and carries no
 * bindable variables, so its update cycle only clears a dirty flag. The constructor maps the
 * inflated tree into a six-slot array and hands slots 1 to 5 to the parent constructor. It keeps
 * slot 0 as the FrameLayout root, then calls invalidateAll to schedule the first, empty,
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.R;

public class DialogExportReminderBindingImpl extends DialogExportReminderBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes =
      null;

  /**
   * Maps each view id to its slot in the bindings array built by mapBindings; slot 0 is the root,
   * so the five ids fill slots 1 to 5.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.remaining_export_times, 1);
    sViewsWithIds.put(R.id.promotion_message, 2);
    sViewsWithIds.put(R.id.btn_go_pro, 3);
    sViewsWithIds.put(R.id.btn_continue, 4);
    sViewsWithIds.put(com.billing.R.id.title, 5);
  }

  /**
   * Starts with every bit set, the constructor's invalidateAll replaces it with 0x1, and
   * executeBindings resets it to 0.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final FrameLayout dialogRoot;

  public DialogExportReminderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public DialogExportReminderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        );
    this.dialogRoot = (android.widget.FrameLayout) bindings[0];
    // Clears the tag that marked the root for mapping.
    this.dialogRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Accepts any variable id and reports true without storing anything, because this layout
   * declares no variables.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
