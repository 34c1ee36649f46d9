/*
 * Declares the view fields of the fragment_search layout for the data binding library; a concrete
 * subclass fills them. Each inflate and bind overload routes through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, which pick the subclass registered for
 * R.layout.fragment_search. In this document that subclass is FragmentSearchBindingImpl, which
 * maps views to an array and passes them to this constructor. Overloads without a component
 * argument fall back to DataBindingUtil.getDefaultComponent().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.landeza.gifmaker.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView icClear;

  @NonNull
  public final PageRefreshLayout page;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final TextView tvSearchHistory;

  /**
   * _localFieldCount tells the base class how many observable local fields to track; the subclass
   * passes 0, so nothing here is observed.
   */
  public FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, EditText editText, ImageView icClear, PageRefreshLayout page,
      RecyclerView rvSearchHistory, RecyclerView rvSearchResult, FrameLayout searchLayout,
      TextView tvCancel, TextView tvClearHistory, TextView tvSearchHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.editText = editText;
    this.icClear = icClear;
    this.page = page;
    this.rvSearchHistory = rvSearchHistory;
    this.rvSearchResult = rvSearchResult;
    this.searchLayout = searchLayout;
    this.tvCancel = tvCancel;
    this.tvClearHistory = tvClearHistory;
    this.tvSearchHistory = tvSearchHistory;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null unless the app has installed
    // one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding created for this layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the result is detached and must be added to a container by the caller.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null root and false, giving a detached tree with no parent layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from fragment_search; the layout id tells the
    // library which binding class to create.
    return ViewDataBinding.bind(component, view, R.layout.fragment_search);
  }
}
