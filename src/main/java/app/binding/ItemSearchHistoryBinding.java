/*
 * Declares the binding for one item_search_history row: a TextView plus a bindable HistoryItem.
 * setItem is left to the implementing class, which stores the item and schedules a rebind that
 * copies its text into the view. Each inflate and bind overload resolves through the data binding
 * library using R.layout.item_search_history. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.R;

import model.HistoryItem;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemSearchHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView searchHistory;

  /**
   * Set only through setItem in the implementation; assigning it directly skips the dirty flag and
   * the rebind, so the view would not update.
   */
  @Bindable
  public HistoryItem item;

  public ItemSearchHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView searchHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchHistory = searchHistory;
  }

  /**
   * The implementation raises the item-changed flag and requests a rebind; passing null later
   * clears the text.
   */
  public abstract void setItem(@Nullable HistoryItem item);

  @Nullable
  public HistoryItem getItem() {
    // Returns the last item given to setItem, or null before the first call.
    return item;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row and returns the binding registered for this layout id,
    // attached to root only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_history, null, false, component);
  }

  public static ItemSearchHistoryBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for a row view that is already inflated; the layout id selects the
    // binding class.
    return ViewDataBinding.bind(component, view, R.layout.item_search_history);
  }
}
