/*
 * Holds typed references to the views of the activity_video_trim_old layout. It follows the same
 * inflate-then-bind path and the same fail-on-first-missing-view rule as ActivityVideoTrimBinding.
 * The view behind video_view is held as a TextureView here, not a VideoView. bind looks up ten
 * children in a fixed order and either returns a complete binding or throws naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeza.gifmaker.R;
import com.landeza.gifmaker.trim.NumberView;
import com.landeza.gifmaker.trim.VideoRangeSeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVideoTrimOldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button next;

  @NonNull
  public final NumberView numberEnd;

  @NonNull
  public final NumberView numberStart;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trimDuration;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final VideoRangeSeekBar videoSeekBar;

  /**
   * Typed as TextureView, so this layout must declare a TextureView or subclass under the
   * video_view id, or bind fails with a cast error.
   */
  @NonNull
  public final TextureView videoView;

  public ActivityVideoTrimOldBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull Button next, @NonNull NumberView numberEnd, @NonNull NumberView numberStart,
      @NonNull ImageView play, @NonNull TextView title, @NonNull TextView trimDuration,
      @NonNull FrameLayout videoContainer, @NonNull VideoRangeSeekBar videoSeekBar,
      @NonNull TextureView videoView) {
    this.rootView = rootView;
    this.back = back;
    this.next = next;
    this.numberEnd = numberEnd;
    this.numberStart = numberStart;
    this.play = play;
    this.title = title;
    this.trimDuration = trimDuration;
    this.videoContainer = videoContainer;
    this.videoSeekBar = videoSeekBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoTrimOldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTrimOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; when attachToParent is
    // true it is then added to parent explicitly.
    View root = inflater.inflate(R.layout.activity_video_trim_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTrimOldBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break fires it holds exactly the id whose view was
    // absent.
    int id;
    // Every missing view breaks out of this block to the single throw below; reaching the return
    // means all ten lookups succeeded.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.numberEnd;
      NumberView numberEnd = ViewBindings.findChildViewById(rootView, id);
      if (numberEnd == null) {
        break missingId;
      }

      id = R.id.numberStart;
      NumberView numberStart = ViewBindings.findChildViewById(rootView, id);
      if (numberStart == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      // The title id is read from another module's R class; it must match the id written in this
      // layout for the lookup to succeed.
      id = com.billing.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trim_duration;
      TextView trimDuration = ViewBindings.findChildViewById(rootView, id);
      if (trimDuration == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_seekBar;
      VideoRangeSeekBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The generic lookup result is cast to TextureView at this assignment, so a different view
      // class under this id throws ClassCastException.
      TextureView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails at this cast.
      return new ActivityVideoTrimOldBinding((LinearLayout) rootView, back, next, numberEnd,
          numberStart, play, title, trimDuration, videoContainer, videoSeekBar, videoView);
    }
    // Converts the failing int id to its resource name so the exception tells which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
