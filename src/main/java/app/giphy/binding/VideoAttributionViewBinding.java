package app.giphy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.giphy.sdk.ui.R;
import com.giphy.sdk.ui.views.GPHVideoPlayerView;
import com.giphy.sdk.ui.views.GifView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code gph_video_attribution_view} layout.
 */
public final class VideoAttributionViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Refers to the root view itself, not a separate child, so container and root are always the
   * same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final GifView channelAvatar;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView giphyHandle;

  /**
   * Several fields carry names that differ from their ids: this one is found under
   * gphAttributionBack, and similarly backArrow, backText, channelView, selectGifButton and
   * videoPlayerView use ids with a gph prefix.
   */
  @NonNull
  public final LinearLayout attributionBack;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final TextView backText;

  @NonNull
  public final ConstraintLayout channelView;

  /**
   * Found under the id gphSelectGifBtn, whose spelling differs from this field name.
   */
  @NonNull
  public final Button selectGifButton;

  @NonNull
  public final GPHVideoPlayerView videoPlayerView;

  @NonNull
  public final ImageView topHandle;

  @NonNull
  public final ImageView verifiedBadge;

  public VideoAttributionViewBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull GifView channelAvatar,
      @NonNull TextView channelName, @NonNull TextView giphyHandle,
      @NonNull LinearLayout attributionBack, @NonNull ImageView backArrow,
      @NonNull TextView backText, @NonNull ConstraintLayout channelView,
      @NonNull Button selectGifButton, @NonNull GPHVideoPlayerView videoPlayerView,
      @NonNull ImageView topHandle, @NonNull ImageView verifiedBadge) {
    this.root = root;
    this.container = container;
    this.channelAvatar = channelAvatar;
    this.channelName = channelName;
    this.giphyHandle = giphyHandle;
    this.attributionBack = attributionBack;
    this.backArrow = backArrow;
    this.backText = backText;
    this.channelView = channelView;
    this.selectGifButton = selectGifButton;
    this.videoPlayerView = videoPlayerView;
    this.topHandle = topHandle;
    this.verifiedBadge = verifiedBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoAttributionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: parent is null, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoAttributionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is this layout's own ConstraintLayout;
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.gph_video_attribution_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoAttributionViewBinding bind(@NonNull View rootView) {
    int id;
    // The root cast happens first, so a root of the wrong type throws ClassCastException before
    // any child lookup.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.channelAvatar;
      GifView channelAvatar = ViewBindings.findChildViewById(rootView, id);
      if (channelAvatar == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.giphyHandle;
      TextView giphyHandle = ViewBindings.findChildViewById(rootView, id);
      if (giphyHandle == null) {
        break missingId;
      }

      // id is reassigned before each lookup; on a break it names the child that could not be
      // found.
      id = R.id.gphAttributionBack;
      LinearLayout attributionBack = ViewBindings.findChildViewById(rootView, id);
      if (attributionBack == null) {
        break missingId;
      }

      id = R.id.gphBackArrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.gphBackText;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.gphChannelView;
      ConstraintLayout channelView = ViewBindings.findChildViewById(rootView, id);
      if (channelView == null) {
        break missingId;
      }

      // Because lookups run in this order, if both the select button and the badge are absent the
      // message names gphSelectGifBtn.
      id = R.id.gphSelectGifBtn;
      Button selectGifButton = ViewBindings.findChildViewById(rootView, id);
      if (selectGifButton == null) {
        break missingId;
      }

      id = R.id.gphVideoPlayerView;
      GPHVideoPlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      id = R.id.topHandle;
      ImageView topHandle = ViewBindings.findChildViewById(rootView, id);
      if (topHandle == null) {
        break missingId;
      }

      id = R.id.verifiedBadge;
      ImageView verifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (verifiedBadge == null) {
        break missingId;
      }

      return new VideoAttributionViewBinding((ConstraintLayout) rootView, container, channelAvatar,
          channelName, giphyHandle, attributionBack, backArrow, backText, channelView,
          selectGifButton, videoPlayerView, topHandle, verifiedBadge);
    }
    // Converts the failing id into its resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
