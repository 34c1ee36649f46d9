/*
 * Holds typed references to the two buttons and three text views of the export reminder dialog
 * layout, and offers static ways to get them: inflate builds a fresh view tree from the layout,
 * and bind wraps a tree that already exists. Every inflate and bind path ends in a ViewDataBinding
 * helper given the same layout id. That helper resolves the concrete subclass and passes the found
 * views to the constructor, so callers only ever receive instances of a subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landeza.gifmaker.R;

public abstract class DialogExportReminderBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnGoPro;

  @NonNull
  public final TextView promotionMessage;

  @NonNull
  public final TextView remainingExportTimes;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged, and the view arguments are stored as
   * given, in the order listed.
   */
  public DialogExportReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnContinue, Button btnGoPro, TextView promotionMessage,
      TextView remainingExportTimes, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.btnGoPro = btnGoPro;
    this.promotionMessage = promotionMessage;
    this.remainingExportTimes = remainingExportTimes;
    this.title = title;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not resolved against any
   * container.
   */
  @NonNull
  public static DialogExportReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogExportReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_export_reminder, null, false, component);
  }

  /**
   * The default binding component is filled in here, and root, if given, supplies layout params
   * for the inflated root view.
   */
  @NonNull
  public static DialogExportReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogExportReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_export_reminder, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of creating a new one.
   */
  public static DialogExportReminderBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogExportReminderBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return ViewDataBinding.bind(component, view, R.layout.dialog_export_reminder);
  }
}
