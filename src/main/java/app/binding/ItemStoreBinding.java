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

import g.n0_2;
import g.p0_2;
import t2.a_2;
import t2.b_2;

/**
 * View binding for a store row; all eight child views are required and a missing one throws.
 */
public final class ItemStoreBinding implements a_2 {
  @n0_2
  public final FrameLayout rootView;

  @n0_2
  public final TextView currency;

  @n0_2
  public final AppCompatImageView extraCoupon;

  @n0_2
  public final ImageView hotIcon;

  @n0_2
  public final TextView price;

  @n0_2
  public final TextView promotionMessage;

  @n0_2
  public final RelativeLayout storeContainer;

  @n0_2
  public final TextView title;

  @n0_2
  public final LinearLayout titleLayout;

  public ItemStoreBinding(@n0_2 FrameLayout rootView, @n0_2 TextView currency,
      @n0_2 AppCompatImageView extraCoupon, @n0_2 ImageView hotIcon, @n0_2 TextView price,
      @n0_2 TextView promotionMessage, @n0_2 RelativeLayout storeContainer,
      @n0_2 TextView title, @n0_2 LinearLayout titleLayout) {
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
  @n0_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static ItemStoreBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static ItemStoreBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds afterwards, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static ItemStoreBinding bind(@n0_2 View rootView) {
    int id;
    // Lookups run in order and stop at the first missing view, whose id is reported.
    missingId: {
      id = R.id.currency;
      TextView currency = b_2.a(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.extra_coupon;
      AppCompatImageView extraCoupon = b_2.a(rootView, id);
      if (extraCoupon == null) {
        break missingId;
      }

      id = R.id.hot_icon;
      ImageView hotIcon = b_2.a(rootView, id);
      if (hotIcon == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = b_2.a(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.promotion_message;
      TextView promotionMessage = b_2.a(rootView, id);
      if (promotionMessage == null) {
        break missingId;
      }

      id = R.id.store_container;
      RelativeLayout storeContainer = b_2.a(rootView, id);
      if (storeContainer == null) {
        break missingId;
      }

      // title is shared through the billing module's R class.
      id = com.billing.R.id.title;
      TextView title = b_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = b_2.a(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's root type must stay a FrameLayout.
      return new ItemStoreBinding((FrameLayout) rootView, currency, extraCoupon, hotIcon, price,
          promotionMessage, storeContainer, title, titleLayout);
    }
    // The resource name of the failing id makes the exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
