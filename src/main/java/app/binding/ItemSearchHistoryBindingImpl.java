/*
 * Binds one search-history row: the HistoryItem's text is shown in the single TextView. setItem or
 * setVariable store the item, set a dirty bit and request a rebind. executeBindings later takes
 * and clears the bits under the lock, then pushes the text into the view. Dirty bit 0x1 marks a
 * changed item, and 0x2 marks a full invalidation made by invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import model.HistoryItem;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemSearchHistoryBindingImpl extends ItemSearchHistoryBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
  public long mDirtyFlags = -1;

  public ItemSearchHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 1 sizes the bindings array to hold just the root view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public ItemSearchHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[0]
        );
    this.searchHistory.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2 so the first executeBindings writes the text even though setItem has not
        // been called.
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
    // Variable id 1 is the item; any other id is rejected by returning false so the caller knows
    // it was not applied.
    if (1 == variableId) {
      setItem((HistoryItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable HistoryItem item) {
    this.item = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of property id 1 before the rebind is scheduled.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking the flags and zeroing them in one locked step means a setItem call made during the
      // rebind sets a fresh bit and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HistoryItem item = this.item;
    java.lang.String ItemText = null;

    // 0x3 covers both bits. For example, setItem after the first bind leaves 0x1, and 0x1 & 0x3 =
    // 1, so the text is refreshed.
    if ((dirtyFlags & 0x3L) != 0) {



        // A null item leaves ItemText null, so the TextView is set to empty text rather than
        // keeping the old value.
        if (item != null) {
          // read item.text
          ItemText = item.getText();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // TextViewBindingAdapter.setText skips the update when the text is unchanged, so this avoids
      // needless relayouts.
      TextViewBindingAdapter.setText(this.searchHistory, ItemText);
    }
  }
}
