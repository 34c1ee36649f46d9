/*
 * Abstract data-binding holder for the activity_gif_puzzle layout that exposes its PuzzleView, two
 * RecyclerViews, SeekBar and Toolbar as final fields, so callers reach them without findViewById.
 * Every static inflate and bind factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's resource id, and the library resolves that id to the
 * concrete subclass. The non-deprecated overloads only add DataBindingUtil's default component, so
 * callers get the abstract type whichever factory they use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.R;
import com.xiaopo.flying.puzzle.PuzzleView;

public abstract class ActivityGifPuzzleBinding extends ViewDataBinding {
    @NonNull
    public final PuzzleView puzzleView;

    @NonNull
    public final RecyclerView rvPuzzleLayout;

    @NonNull
    public final RecyclerView rvTools;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The first three arguments go straight to ViewDataBinding; _localFieldCount is the number of
     * observable slots the subclass tracks, which is 0 for this layout's implementation.
     */
    public ActivityGifPuzzleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            PuzzleView puzzleView, RecyclerView rvPuzzleLayout, RecyclerView rvTools,
            SeekBar seekBar, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.puzzleView = puzzleView;
        this.rvPuzzleLayout = rvPuzzleLayout;
        this.rvTools = rvTools;
        this.seekBar = seekBar;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityGifPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
        // DataBindingUtil.getDefaultComponent returns null unless the app installed a default
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGifPuzzleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent with attachToRoot false leaves the inflated root detached, and its XML
        // layout params are not resolved against any parent.
        return ViewDataBinding.<ActivityGifPuzzleBinding>inflateInternal(inflater, R.layout.activity_gif_puzzle, null, false, component);
    }

    @NonNull
    public static ActivityGifPuzzleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGifPuzzleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the root is added to root's children; with false, root only
        // supplies layout params.
        return ViewDataBinding.<ActivityGifPuzzleBinding>inflateInternal(inflater, R.layout.activity_gif_puzzle, root, attachToRoot, component);
    }

    public static ActivityGifPuzzleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGifPuzzleBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is expected to be the root of an inflated activity_gif_puzzle layout; the cast
        // assumes the library returns this layout's binding type.
        return (ActivityGifPuzzleBinding)ViewDataBinding.bind(component, view, R.layout.activity_gif_puzzle);
    }
}
