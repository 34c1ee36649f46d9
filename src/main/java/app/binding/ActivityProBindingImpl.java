/*
 * Concrete data binding for activity_pro. It locates the twenty id-bearing views of the inflated
 * tree, hands them to ActivityProBinding, and keeps the root NestedScrollView itself. The layout
 * declares no variables or observable fields, so dirtyFlags is the only state. Construction calls
 * invalidateAll, which sets the flag and requests a rebind, and executeBindings merely clears it.
 * Every read and write of dirtyFlags happens under synchronized(this).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drake.statelayout.StateLayout;
import com.landeza.gifmaker.R;

public class ActivityProBindingImpl extends ActivityProBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array built by mapBindings. Slot 0 is reserved for the
   * root view, so the ids occupy slots 1 to 20.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.state, 1);
    sViewsWithIds.put(R.id.ic_back, 2);
    sViewsWithIds.put(R.id.card_remove_watermark, 3);
    sViewsWithIds.put(R.id.remove_watermark_1, 4);
    sViewsWithIds.put(R.id.card_remove_ads, 5);
    sViewsWithIds.put(R.id.layout_icon_1, 6);
    sViewsWithIds.put(R.id.remove_watermark_2, 7);
    sViewsWithIds.put(R.id.plus_1, 8);
    sViewsWithIds.put(R.id.remove_ads, 9);
    sViewsWithIds.put(R.id.tv_remove_watermark, 10);
    sViewsWithIds.put(R.id.price, 11);
    sViewsWithIds.put(R.id.card_tip, 12);
    sViewsWithIds.put(R.id.layout_icon_2, 13);
    sViewsWithIds.put(R.id.remove_watermark_3, 14);
    sViewsWithIds.put(R.id.plus_2, 15);
    sViewsWithIds.put(R.id.remove_ads_2, 16);
    sViewsWithIds.put(R.id.plus_3, 17);
    sViewsWithIds.put(R.id.tips, 18);
    sViewsWithIds.put(R.id.tv_remove_watermark_2, 19);
    sViewsWithIds.put(R.id.tv_remove_ads, 20);
  }

  @NonNull
  public final NestedScrollView rootScrollView;

  /**
   * Starts at -1, with all bits set, so the binding counts as pending even before invalidateAll
   * runs.
   */
  public long dirtyFlags = -1;

  public ActivityProBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 21 is the array size: one root slot plus the 20 mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  public ActivityProBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast reads the slot assigned in sViewsWithIds. For example, R.id.card_remove_ads was
    // put at 5, so bindings[5] becomes cardRemoveAds. The 0 declares no observable local fields.
    super(bindingComponent, root, 0, (RelativeLayout) bindings[5], (RelativeLayout) bindings[3], (RelativeLayout) bindings[12], (ImageView) bindings[2], (LinearLayout) bindings[6], (LinearLayout) bindings[13], (TextView) bindings[8], (TextView) bindings[15], (TextView) bindings[17], (TextView) bindings[11], (ImageView) bindings[9], (ImageView) bindings[16], (ImageView) bindings[4], (ImageView) bindings[7], (ImageView) bindings[14], (StateLayout) bindings[1], (ImageView) bindings[18], (TextView) bindings[20], (TextView) bindings[10], (TextView) bindings[19]);
    this.rootScrollView = (NestedScrollView) bindings[0];
    // Clears the root's tag so that setRootTag can then record this binding on root.
    this.rootScrollView.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings pass.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction or any invalidateAll until executeBindings next runs.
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
      // No variable id is handled. Any id is reported as accepted and nothing is stored.
      default: return true;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // With no observable fields, no change notification ever asks for a rebind.
      default:
      return false;
    }
  }
}
