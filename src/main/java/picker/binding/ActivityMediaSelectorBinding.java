/*
 * Holds final references to the views of the activity_media_selector layout and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Each factory
 * without a component argument forwards to its sibling that takes one, passing DataBindingUtil's
 * default component. Only those siblings name the layout resource. The concrete subclass fills
 * every view field once through the constructor. Callers then read views such as the two
 * RecyclerViews, the toolbar and the start button straight off the binding instead of looking them
 * up by id.
 */
package picker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pelvenor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMediaSelectorBinding extends ViewDataBinding {
    @NonNull
    public final TextView empty;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RecyclerView rvSelectedMedia;

    @NonNull
    public final TextView selectFolder;

    @NonNull
    public final ConstraintLayout selectedArea;

    @NonNull
    public final Button startPuzzle;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Receives views the subclass has already resolved and does no lookup of its own, so arguments
     * must follow this parameter order. The two RecyclerViews and the three TextViews share types,
     * so a swapped pair would still compile and land in the wrong field.
     */
    public ActivityMediaSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView empty,
            ProgressBar progressBar,
            RecyclerView rv,
            RecyclerView rvSelectedMedia,
            TextView selectFolder,
            ConstraintLayout selectedArea,
            Button startPuzzle,
            TextView title,
            Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.empty = empty;
        this.progressBar = progressBar;
        this.rv = rv;
        this.rvSelectedMedia = rvSelectedMedia;
        this.selectFolder = selectFolder;
        this.selectedArea = selectedArea;
        this.startPuzzle = startPuzzle;
        this.title = title;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityMediaSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; when attachToRoot is true the inflated hierarchy is added to root,
        // when false root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMediaSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_media_selector and builds the binding for it; component is
        // handed through to any binding adapters that need one.
        return ViewDataBinding.<ActivityMediaSelectorBinding>inflateInternal(inflater, R.layout.activity_media_selector, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMediaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMediaSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null root and false, so the new view has no parent layout parameters and is not
        // attached; the caller must add the binding's root view itself.
        return ViewDataBinding.<ActivityMediaSelectorBinding>inflateInternal(inflater, R.layout.activity_media_selector, null, false, component);
    }

    public static ActivityMediaSelectorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMediaSelectorBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view inflated elsewhere; the cast holds only if the view came from
        // activity_media_selector, the resource named here.
        return (ActivityMediaSelectorBinding)bind(component, view, R.layout.activity_media_selector);
    }
}
