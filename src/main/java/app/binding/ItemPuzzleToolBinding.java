/*
 * Declares the root LinearLayout and the bindable Action for the item_puzzle_tool layout, and
 * leaves setAction to subclasses such as ItemActionBinding. The inflate and bind overloads that
 * take no component fill in DataBindingUtil's default component. They then call the overloads that
 * take one, which pass the layout id to the base class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.R;
import com.landeza.gifmaker.model.Action;

public abstract class ItemPuzzleToolBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemRoot;

  /**
   * Read by getAction and assigned by ItemActionBinding.setAction, so it is null until an action
   * is set.
   */
  @Bindable
  public Action action;

  public ItemPuzzleToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemPuzzleTool) {
    super(_bindingComponent, _root, _localFieldCount);
    // The view passed in becomes itemRoot; ItemActionBinding supplies slot 0 of its mapped array
    // here.
    this.itemRoot = itemPuzzleTool;
  }

  public abstract void setAction(@Nullable Action action);

  @Nullable
  public Action getAction() {
    return action;
  }

  @NonNull
  public static ItemPuzzleToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPuzzleToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_puzzle_tool, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPuzzleToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPuzzleToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_puzzle_tool, null, false, component);
  }

  public static ItemPuzzleToolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPuzzleToolBinding bind(@NonNull View view, @Nullable Object component) {
    // The base call returns a general binding; the cast assumes the view was inflated from
    // item_puzzle_tool.
    return (ItemPuzzleToolBinding)bind(component, view, R.layout.item_puzzle_tool);
  }
}
