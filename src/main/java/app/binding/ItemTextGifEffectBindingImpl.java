/*
 * Binds one effect list item to its EffectModel; the only bound output is the visibility of the
 * background view, driven by the model's selected state. Two dirty bits drive updates: 0x1 for a
 * new or changed item and 0x2 for invalidateAll. executeBindings reads and clears them under the
 * lock before calling BindingAdapters.setVisible.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.R;

import app.model2.EffectModel;

public class ItemTextGifEffectBindingImpl extends ItemTextGifEffectBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes =
      null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // preview gets slot 2; slots 0 and 1, the root and the background, are mapped without an id
    // entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.preview, 2);
  }

  public long mDirtyFlags = -1L;

  @NonNull
  public final View itemBackground;

  public ItemTextGifEffectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public ItemTextGifEffectBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves one observed-field slot, used by setItem's registration at index 0.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[0]
        , (com.talnevio.freefont.core.view.STextView) bindings[2]
        );
    this.itemTextGifEffect.setTag(null);
    this.itemBackground = (View) bindings[1];
    this.itemBackground.setTag(null);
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
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 1 is accepted; any other id leaves the binding unchanged and returns false.
    if (1 == variableId) {
      setItem((EffectModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable EffectModel Item) {
    // Registers the model in observed slot 0, so its property changes come back through
    // onFieldChange.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem((EffectModel) object, fieldId);
    }
    return false;
  }
  /**
   * Marks the item dirty only for field id 0; changes reported for single properties return false
   * and trigger no rebind.
   */
  public final boolean onChangeItem(EffectModel Item, int fieldId) {
    switch (fieldId) {
      // field id 0 reports a change of all properties
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean itemSelected = false;
    EffectModel item = mItem;

    // Example: right after construction the flags are 0x2, and after setItem they are 0x3; either
    // way the mask is nonzero and the selection is read, with a null model counting as false.
    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
          itemSelected = item.isSelected();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      com.landeza.gifmaker.BindingAdapters.setVisible(this.itemBackground, itemSelected);
    }
  }
}
