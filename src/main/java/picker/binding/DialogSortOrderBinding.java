/*
 * Exposes the radio buttons and the two radio groups of the dialog_sort_order layout as final
 * fields, and offers static factories to inflate that layout or wrap a view already inflated from
 * it. The overloads without a component each forward to their component-taking sibling with
 * DataBindingUtil's default component. Only those siblings name the layout resource. Fields are
 * set once by the subclass constructor, so a dialog can read the checked state of typeGroup and
 * modeGroup straight from the binding.
 */
package picker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.pelvenor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class DialogSortOrderBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton asc;

    @NonNull
    public final RadioButton date;

    @NonNull
    public final RadioButton desc;

    @NonNull
    public final RadioGroup modeGroup;

    @NonNull
    public final RadioButton name;

    @NonNull
    public final RadioButton size;

    @NonNull
    public final RadioGroup typeGroup;

    /**
     * Arguments come in alphabetical field order (asc, date, desc, modeGroup, name, size,
     * typeGroup), not layout order; five share the RadioButton type, so a swap would compile and
     * silently misplace a button.
     */
    public DialogSortOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RadioButton asc,
            RadioButton date,
            RadioButton desc,
            RadioGroup modeGroup,
            RadioButton name,
            RadioButton size,
            RadioGroup typeGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.asc = asc;
        this.date = date;
        this.desc = desc;
        this.modeGroup = modeGroup;
        this.name = name;
        this.size = size;
        this.typeGroup = typeGroup;
    }

    @NonNull
    public static DialogSortOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; attachToRoot decides whether the inflated view is added to it or root
        // only lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSortOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogSortOrderBinding>inflateInternal(inflater, R.layout.dialog_sort_order, root, attachToRoot, component);
    }

    @NonNull
    public static DialogSortOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSortOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with false returns a detached view that the caller, such as a dialog
        // builder, must place itself.
        return ViewDataBinding.<DialogSortOrderBinding>inflateInternal(inflater, R.layout.dialog_sort_order, null, false, component);
    }

    public static DialogSortOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSortOrderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from dialog_sort_order.
        return (DialogSortOrderBinding)bind(component, view, R.layout.dialog_sort_order);
    }
}
