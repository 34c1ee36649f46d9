/*
 * View binding for fragment_gif_detail whose holder wraps only the root FrameLayout, because no
 * child views are bound. inflate creates the tree unattached, adds it to the parent when asked,
 * and passes it to bind, which only checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landeza.gifmaker.R;

public final class FragmentGifDetailBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public FragmentGifDetailBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGifDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGifDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_gif_detail, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGifDetailBinding bind(@NonNull View rootView) {
        // With no child lookups, this null check is the only validation; a null view fails here
        // with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a FrameLayout throws ClassCastException.
        return new FragmentGifDetailBinding((FrameLayout) rootView);
    }
}
