/*
 * Abstract binding for the meme list layout, holding its paging refresh layout, the list, the
 * search box and the toolbar. The subclass constructor sets these fields once. inflate and bind
 * both go through R.layout.fragment_meme with DataBindingUtil's default component, and the mapper
 * pairs that layout with FragmentMemesBindingImpl.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.drake.brv.PageRefreshLayout;
import com.landeza.gifmaker.R;

/**
 * Data binding of the meme list: toolbar, search box, the paging refresh layout and its list. FragmentMemesBindingImpl is its implementation.
 */
public abstract class FragmentMemeBinding extends ViewDataBinding {
    @NonNull
    public final PageRefreshLayout page;

    @NonNull
    public final RecyclerView rvMeme;

    @NonNull
    public final LinearLayout searchView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The views arrive already found by the subclass. _localFieldCount tells ViewDataBinding how
     * many observable fields to track.
     */
    public FragmentMemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            PageRefreshLayout page,
            RecyclerView rvMeme,
            LinearLayout searchView,
            Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.page = page;
        this.rvMeme = rvMeme;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    /**
     * Inflates with no parent and with attachToRoot false, leaving it to the caller to place the
     * root view.
     */
    @NonNull
    public static FragmentMemeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The returned object comes from the mapper's factory for fragment_meme.
        return ViewDataBinding.<FragmentMemeBinding>inflateInternal(inflater, R.layout.fragment_meme, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from fragment_meme. The layout id is given directly instead of
     * being read from the view's tag.
     */
    public static FragmentMemeBinding bind(@NonNull View view) {
        return ViewDataBinding.<FragmentMemeBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_meme);
    }
}
