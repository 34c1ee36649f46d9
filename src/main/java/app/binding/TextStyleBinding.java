/*
 * Abstract binding for the text style panel, holding its size seek bar and colour view as final
 * fields that the subclass constructor sets. The panel is created only through the three-argument
 * inflate, which uses R.layout.fragment_text_style and DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landeza.gifmaker.R;

/**
 * Data binding of the text style panel: the text size bar and the colour swatch. TextStyleBindingImpl is its implementation.
 */
public abstract class TextStyleBinding extends ViewDataBinding {
    @NonNull
    public final View colorView;

    @NonNull
    public final SeekBar sizeSeekBar;

    /**
     * colorView is a plain View, not a typed widget.
     */
    public TextStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View colorView,
            SeekBar sizeSeekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorView = colorView;
        this.sizeSeekBar = sizeSeekBar;
    }

    @NonNull
    public static TextStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The mapper's factory for fragment_text_style builds the binding, which is returned typed
        // as this class.
        return ViewDataBinding.<TextStyleBinding>inflateInternal(inflater, R.layout.fragment_text_style, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
