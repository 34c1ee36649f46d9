/*
 * Abstract binding for the delogo layout, exposing its container, image view and toolbar as final
 * fields that the subclass constructor fills. The static inflate overloads inflate
 * R.layout.activity_delogo through DataBindingUtil's default component. bind attaches a binding to
 * a view already inflated from that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landeza.gifmaker.R;

/**
 * Data binding of the delogo screen: toolbar, the image and the container the selection box is added to. ToolbarContainerBinding is its implementation.
 */
public abstract class ActivityBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * _localFieldCount is the number of observable fields this binding watches, and it is passed
     * straight through to ViewDataBinding.
     */
    public ActivityBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout container,
            ImageView imageView,
            Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.imageView = imageView;
        this.toolbar = toolbar;
    }

    /**
     * Inflates with no parent and no attaching, so the caller must add the returned root view to a
     * parent itself.
     */
    @NonNull
    public static ActivityBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The factory the mapper holds for activity_delogo creates the binding. inflateInternal's
        // type argument then returns it typed as this class.
        return ViewDataBinding.<ActivityBindingBase>inflateInternal(inflater, R.layout.activity_delogo, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view already inflated from activity_delogo. The layout id is passed explicitly here,
     * so it is not resolved from the view's tag.
     */
    public static ActivityBindingBase bind(@NonNull View view) {
        return ViewDataBinding.<ActivityBindingBase>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_delogo);
    }
}
