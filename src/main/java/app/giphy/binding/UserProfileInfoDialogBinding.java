package app.giphy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.giphy.sdk.ui.R;
import com.giphy.sdk.ui.views.GifView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code gph_user_profile_info_dialog} layout.
 */
public final class UserProfileInfoDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final NestedScrollView body;

  @NonNull
  public final FrameLayout channelAvatarContainer;

  @NonNull
  public final TextView channelDescription;

  @NonNull
  public final TextView channelName;

  /**
   * Found under the id dialog_container; the field name differs from that id in spelling.
   */
  @NonNull
  public final CoordinatorLayout dialogContainer;

  @NonNull
  public final LinearLayout socialContainer;

  @NonNull
  public final GifView userChannelGifAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView verifiedBadge;

  @NonNull
  public final TextView websiteUrl;

  public UserProfileInfoDialogBinding(@NonNull FrameLayout root, @NonNull NestedScrollView body,
      @NonNull FrameLayout channelAvatarContainer, @NonNull TextView channelDescription,
      @NonNull TextView channelName, @NonNull CoordinatorLayout dialogContainer,
      @NonNull LinearLayout socialContainer, @NonNull GifView userChannelGifAvatar,
      @NonNull TextView userName, @NonNull ImageView verifiedBadge, @NonNull TextView websiteUrl) {
    this.root = root;
    this.body = body;
    this.channelAvatarContainer = channelAvatarContainer;
    this.channelDescription = channelDescription;
    this.channelName = channelName;
    this.dialogContainer = dialogContainer;
    this.socialContainer = socialContainer;
    this.userChannelGifAvatar = userChannelGifAvatar;
    this.userName = userName;
    this.verifiedBadge = verifiedBadge;
    this.websiteUrl = websiteUrl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserProfileInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached layout: parent is null and nothing is attached, so the caller adds
    // the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned root is this layout's own view; when
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.gph_user_profile_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so one
    // error path serves all ten children.
    missingId: {
      // Order decides which id the error names: if both channelName and userName are absent, the
      // message names channelName because it is checked first.
      id = R.id.body;
      NestedScrollView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.channelAvatarContainer;
      FrameLayout channelAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelAvatarContainer == null) {
        break missingId;
      }

      id = R.id.channelDescription;
      TextView channelDescription = ViewBindings.findChildViewById(rootView, id);
      if (channelDescription == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      CoordinatorLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.socialContainer;
      LinearLayout socialContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialContainer == null) {
        break missingId;
      }

      id = R.id.userChannelGifAvatar;
      GifView userChannelGifAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userChannelGifAvatar == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.verifiedBadge;
      ImageView verifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (verifiedBadge == null) {
        break missingId;
      }

      id = R.id.websiteUrl;
      TextView websiteUrl = ViewBindings.findChildViewById(rootView, id);
      if (websiteUrl == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the view passed to bind is not a FrameLayout,
      // even when all ten children were found.
      return new UserProfileInfoDialogBinding((FrameLayout) rootView, body, channelAvatarContainer,
          channelDescription, channelName, dialogContainer, socialContainer, userChannelGifAvatar,
          userName, verifiedBadge, websiteUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package-qualified resource name for a readable
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
