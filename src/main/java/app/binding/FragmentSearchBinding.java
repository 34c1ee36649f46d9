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

import g.n0_2;
import g.p0_2;

/**
 * Data-binding base for the search fragment; it declares no bindable variables, only view
 * references.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  @n0_2
  public final FrameLayout adContainer;

  @n0_2
  public final EditText editText;

  @n0_2
  public final ImageView icClear;

  @n0_2
  public final PageRefreshLayout page;

  @n0_2
  public final RecyclerView rvSearchHistory;

  @n0_2
  public final RecyclerView rvSearchResult;

  @n0_2
  public final FrameLayout searchLayout;

  @n0_2
  public final TextView tvCancel;

  @n0_2
  public final TextView tvClearHistory;

  @n0_2
  public final TextView tvSearchHistory;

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

  @n0_2
  public static FragmentSearchBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; attachToRoot decides whether the inflated view
    // joins root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @n0_2
  public static FragmentSearchBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup root, boolean attachToRoot, @p0_2 Object component) {
    // The layout id fixes which XML this binding expects; inflating another layout through it
    // would mismatch the views.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @n0_2
  public static FragmentSearchBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @n0_2
  public static FragmentSearchBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 Object component) {
    // Inflates with no parent, so layout params from a container are not applied until the caller
    // adds the view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  public static FragmentSearchBinding bind(@n0_2 View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@n0_2 View view, @p0_2 Object component) {
    // The view must be the root of a fragment_search layout, or the binding cannot be matched.
    return ViewDataBinding.bind(component, view, R.layout.fragment_search);
  }
}
