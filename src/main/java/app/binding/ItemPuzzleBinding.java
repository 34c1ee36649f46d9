/*
 * Abstract binding for one puzzle layout cell, holding the index label and the frame of the cell
 * plus one bindable CheckedPuzzleLayout. The subclass constructor sets the view fields once, and
 * the subclass also implements setPuzzle. inflate and bind use R.layout.item_puzzle, which the
 * mapper pairs with SquarePuzzleBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landeza.gifmaker.R;
import com.landeza.gifmaker.model.CheckedPuzzleLayout;

/**
 * Data binding of one puzzle layout choice, bound to a CheckedPuzzleLayout. SquarePuzzleBinding is its implementation.
 */
public abstract class ItemPuzzleBinding extends ViewDataBinding {
    @NonNull
    public final TextView index;

    @NonNull
    public final FrameLayout itemPuzzle;

    /**
     * Null until the implementation's setPuzzle stores a value here.
     */
    @Bindable
    public CheckedPuzzleLayout puzzle;

    public ItemPuzzleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView index,
            FrameLayout itemPuzzle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.index = index;
        this.itemPuzzle = itemPuzzle;
    }

    /**
     * Left to the concrete binding. getPuzzle only reads the field, so it returns a new value only
     * after the implementation has stored it.
     */
    public abstract void setPuzzle(@Nullable CheckedPuzzleLayout puzzle);

    @Nullable
    public CheckedPuzzleLayout getPuzzle() {
        return puzzle;
    }

    /**
     * Inflates with no parent and with attachToRoot false.
     */
    @NonNull
    public static ItemPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPuzzleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The mapper's factory for item_puzzle builds the binding, which is returned typed as this
        // class.
        return ViewDataBinding.<ItemPuzzleBinding>inflateInternal(inflater, R.layout.item_puzzle, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view already inflated from item_puzzle. The layout id is given explicitly.
     */
    public static ItemPuzzleBinding bind(@NonNull View view) {
        return ViewDataBinding.<ItemPuzzleBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_puzzle);
    }
}
