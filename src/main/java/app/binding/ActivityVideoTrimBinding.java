/*
 * Holds typed references to every view in the activity_video_trim layout, so a screen can use them
 * without repeated id lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds ten required children by id in a fixed order and hands them, with the root, to
 * the constructor. If any lookup fails, bind stops at that view and throws with that id's resource
 * name, so no partly filled binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.landeza.gifmaker.R;
import com.landeza.gifmaker.trim.NumberView;
import com.landeza.gifmaker.trim.VideoRangeSeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVideoTrimBinding implements ViewBinding {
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

  @NonNull
  public final VideoView videoView;

  /**
   * Only stores the given views; it does no checks of its own, so callers other than bind must
   * pass views from the same tree.
   */
  public ActivityVideoTrimBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull Button next, @NonNull NumberView numberEnd, @NonNull NumberView numberStart,
      @NonNull ImageView play, @NonNull TextView title, @NonNull TextView trimDuration,
      @NonNull FrameLayout videoContainer, @NonNull VideoRangeSeekBar videoSeekBar,
      @NonNull VideoView videoView) {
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
  public static ActivityVideoTrimBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the new tree detached, and it gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTrimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned View as the layout's own root rather than the parent,
    // while a non-null parent still supplies layout params; attaching is then done by hand just
    // below.
    View root = inflater.inflate(R.layout.activity_video_trim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTrimBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing for the error message.
    int id;
    // The labeled block gives every failed lookup one shared exit: a break skips the constructor
    // call and lands on the throw below.
    missingId: {
      id = R.id.back;
      // findChildViewById returns null when no descendant carries this id; a view of another class
      // would instead fail with ClassCastException at this assignment.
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

      // This id is taken from a different module's R class than the other ids, so the lookup
      // succeeds only if that id is the one used in this layout.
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
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; bind called on any other root view
      // type throws ClassCastException here.
      return new ActivityVideoTrimBinding((LinearLayout) rootView, back, next, numberEnd,
          numberStart, play, title, trimDuration, videoContainer, videoSeekBar, videoView);
    }
    // getResourceName turns the int id into a readable "package:type/entry" name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
