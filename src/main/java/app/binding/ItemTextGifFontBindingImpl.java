/*
 * Binds one font list item to a Font model: the preview image is loaded from the font's preview
 * value, and the background view is shown only when the font is checked. Views come from a
 * five-slot array: slots 0 to 2 hold the root, the preview icon and the background, and slots 3
 * and 4 hold the id-mapped download icon and progress indicator. Those last two have no bound
 * values. Dirty bit 0x1 marks a new or changed font and 0x2 a full invalidation; executeBindings
 * applies both outputs when either is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.api.model.Font;
import com.landeza.gifmaker.R;

public class ItemTextGifFontBindingImpl extends ItemTextGifFontBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes =
      null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 3 and 4 follow the three views at slots 0 to 2 that are mapped without an id entry.
    sViewsWithIds.put(R.id.ic_download, 3);
    sViewsWithIds.put(R.id.progress_bar, 4);
  }

  public long mDirtyFlags = -1L;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView icPreview;

  public ItemTextGifFontBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ItemTextGifFontBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 1 observed-field slot, which setFont fills at index 0.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[3]
        , (android.widget.FrameLayout) bindings[0]
        , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[4]
        );
    this.itemTextGifFont.setTag(null);
    this.icPreview = (ImageView) bindings[1];
    this.icPreview.setTag(null);
    this.background = (View) bindings[2];
    this.background.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 1 is routed to setFont; for every other id nothing is stored and false is returned.
    if (1 == variableId) {
      setFont((Font) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFont(@Nullable Font Font) {
    // Replaces any earlier font in observer slot 0, so a previously bound model stops delivering
    // changes here.
    updateRegistration(0, Font);
    this.mFont = Font;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFont((Font) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 dirties the binding; a change reported for a single property returns false, so
   * the preview and background are not refreshed by it.
   */
  public final boolean onChangeFont(Font Font, int fieldId) {
    switch (fieldId) {
      // field id 0 reports a change of all properties
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String fontPreview = null;
    boolean fontSelected = false;
    com.telmetor.api.model.Font font = mFont;

    // Both outputs are gated by the same mask: with flags 0x2 after construction and no font yet,
    // loadImage receives null and setVisible receives false.
    if ((dirtyFlags & 0x3L) != 0) {
        if (font != null) {
          fontPreview = font.getPreview();
          fontSelected = font.getChecked();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      com.landeza.gifmaker.BindingAdapters.loadImage(this.icPreview, fontPreview);
      com.landeza.gifmaker.BindingAdapters.setVisible(this.background, fontSelected);
    }
  }
}
