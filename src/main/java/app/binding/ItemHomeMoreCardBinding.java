/*
 * View binding for item_home_more_card that holds a root LinearLayout, an ImageView icon and a
 * TextView title. The layout is inflated from com.landeza.gifmaker.R, while the child ids come
 * from the imported com.billing.R. inflate creates the tree unattached, adds it to the parent when
 * asked, and hands it to bind. bind looks up icon and then title, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.billing.R;

public final class ItemHomeMoreCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    public ItemHomeMoreCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeMoreCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeMoreCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id is fully qualified because the imported R in this file is com.billing.R.
        View root = inflater.inflate(com.landeza.gifmaker.R.layout.item_home_more_card, parent, false);
        if (attachToParent) {
            // parent is dereferenced, so attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeMoreCardBinding bind(@NonNull View rootView) {
        int id;
        // id always names the lookup in progress, so a break leaves the failing id for the message
        // below.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast without a check; it must be a LinearLayout.
            return new ItemHomeMoreCardBinding((LinearLayout) rootView, icon, title);
        }
        // getResourceName gives the package:type/name form of the missing id for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
