/*
 * Holds typed references to the views of one item_store entry, with a FrameLayout root. Either
 * inflate overload creates the item and passes its root to bind. bind looks up eight required
 * children by id in a fixed order and returns a binding only when all are found. Otherwise it
 * throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.landeza.gifmaker.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemStoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView currency;

  @NonNull
  public final AppCompatImageView extraCoupon;

  @NonNull
  public final ImageView hotIcon;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView promotionMessage;

  @NonNull
  public final RelativeLayout storeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  public ItemStoreBinding(@NonNull FrameLayout rootView, @NonNull TextView currency,
      @NonNull AppCompatImageView extraCoupon, @NonNull ImageView hotIcon, @NonNull TextView price,
      @NonNull TextView promotionMessage, @NonNull RelativeLayout storeContainer,
      @NonNull TextView title, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.currency = currency;
    this.extraCoupon = extraCoupon;
    this.hotIcon = hotIcon;
    this.price = price;
    this.promotionMessage = promotionMessage;
    this.storeContainer = storeContainer;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Called with no parent, so the item gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the returned view is the item's root, while a non-null parent still provides
    // its layout params; attachToParent decides separately whether it is added.
    View root = inflater.inflate(R.layout.item_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error after a break names the right view.
    int id;
    // Each failed lookup breaks to the shared throw below; falling through to the return means
    // every view was found.
    missingId: {
      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.extra_coupon;
      // The lookup result is cast to AppCompatImageView at this assignment, so a plain ImageView
      // under this id would throw ClassCastException.
      AppCompatImageView extraCoupon = ViewBindings.findChildViewById(rootView, id);
      if (extraCoupon == null) {
        break missingId;
      }

      id = R.id.hot_icon;
      ImageView hotIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotIcon == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.promotion_message;
      TextView promotionMessage = ViewBindings.findChildViewById(rootView, id);
      if (promotionMessage == null) {
        break missingId;
      }

      id = R.id.store_container;
      RelativeLayout storeContainer = ViewBindings.findChildViewById(rootView, id);
      if (storeContainer == null) {
        break missingId;
      }

      // The title id comes from another module's R class; the lookup finds the view only if the
      // layout declares that same id.
      id = com.billing.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new ItemStoreBinding((FrameLayout) rootView, currency, extraCoupon, hotIcon, price,
          promotionMessage, storeContainer, title, titleLayout);
    }
    // Converts the failed numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
