/*
 * Abstract binding for the online GIF save layout, holding the toolbar, the GIF image, the save
 * button and a banner frame. The subclass constructor sets these fields once. inflate and bind
 * both use R.layout.fragment_online_gif_save with DataBindingUtil's default component, and the
 * mapper pairs that layout with GifResultBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landeza.gifmaker.R;

/**
 * Data binding of the online GIF save screen: toolbar, the GIF, the save button and the banner slot. GifResultBinding is its implementation.
 */
public abstract class FragmentOnlineGifSaveBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bannerView;

    @NonNull
    public final ImageView gifView;

    @NonNull
    public final Button save;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The subclass passes in views it has already found. _localFieldCount goes through to
     * ViewDataBinding, which uses it to track observable fields.
     */
    public FragmentOnlineGifSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout bannerView,
            ImageView gifView,
            Button save,
            Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerView = bannerView;
        this.gifView = gifView;
        this.save = save;
        this.toolbar = toolbar;
    }

    /**
     * Inflates with no parent and no attaching, so the caller must add the root view.
     */
    @NonNull
    public static FragmentOnlineGifSaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnlineGifSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The mapper's factory for fragment_online_gif_save builds the binding, which is returned
        // typed as this class.
        return ViewDataBinding.<FragmentOnlineGifSaveBinding>inflateInternal(inflater, R.layout.fragment_online_gif_save, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view already inflated from fragment_online_gif_save. The layout id is passed
     * explicitly.
     */
    public static FragmentOnlineGifSaveBinding bind(@NonNull View view) {
        return ViewDataBinding.<FragmentOnlineGifSaveBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_online_gif_save);
    }
}
