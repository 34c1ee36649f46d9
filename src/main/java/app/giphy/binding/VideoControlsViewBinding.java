package app.giphy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.giphy.sdk.ui.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code gph_video_controls_view} merge layout.
 */
public final class VideoControlsViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the parent passed in, not a view
   * created by the layout.
   */
  @NonNull
  public final View root;

  @NonNull
  public final ImageButton captionsButton;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final LottieAnimationView forwardIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LottieAnimationView rewindIcon;

  /**
   * Typed as a plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View seekOverlay;

  @NonNull
  public final ImageButton soundButton;

  /**
   * Both sound buttons are required: bind fails if either id is absent, even though only one may
   * be shown at a time.
   */
  @NonNull
  public final ImageButton soundButtonOff;

  public VideoControlsViewBinding(@NonNull View root, @NonNull ImageButton captionsButton,
      @NonNull ConstraintLayout controls, @NonNull LottieAnimationView forwardIcon,
      @NonNull ProgressBar progressBar, @NonNull LottieAnimationView rewindIcon,
      @NonNull View seekOverlay, @NonNull ImageButton soundButton,
      @NonNull ImageButton soundButtonOff) {
    this.root = root;
    this.captionsButton = captionsButton;
    this.controls = controls;
    this.forwardIcon = forwardIcon;
    this.progressBar = progressBar;
    this.rewindIcon = rewindIcon;
    this.seekOverlay = seekOverlay;
    this.soundButton = soundButton;
    this.soundButtonOff = soundButtonOff;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static VideoControlsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check rejects it before inflation
    // starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated children to parent, which is why parent, not a returned
    // view, goes to bind.
    inflater.inflate(R.layout.gph_video_controls_view, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoControlsViewBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out with id still set to the id just tried, so one error path
    // names whichever child is missing.
    missingId: {
      // Order matters for the message: with both captionsButton and soundButtonOff absent,
      // captionsButton is reported because it is checked first.
      id = R.id.captionsButton;
      ImageButton captionsButton = ViewBindings.findChildViewById(rootView, id);
      if (captionsButton == null) {
        break missingId;
      }

      id = R.id.controls;
      ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.forwardIcon;
      LottieAnimationView forwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (forwardIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rewindIcon;
      LottieAnimationView rewindIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewindIcon == null) {
        break missingId;
      }

      id = R.id.seekOverlay;
      View seekOverlay = ViewBindings.findChildViewById(rootView, id);
      if (seekOverlay == null) {
        break missingId;
      }

      id = R.id.soundButton;
      ImageButton soundButton = ViewBindings.findChildViewById(rootView, id);
      if (soundButton == null) {
        break missingId;
      }

      id = R.id.soundButtonOff;
      ImageButton soundButtonOff = ViewBindings.findChildViewById(rootView, id);
      if (soundButtonOff == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so any View works as the root here.
      return new VideoControlsViewBinding(rootView, captionsButton, controls, forwardIcon,
          progressBar, rewindIcon, seekOverlay, soundButton, soundButtonOff);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding; no field of a built instance is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
