/*
 * Concrete binding for the bottom selected-media item: setMedia stores the value, sets bit 0x1 and
 * requests a rebind. executeBindings then reads the media's path and passes it to
 * BindingAdapters.loadImage. invalidateAll sets bit 0x2 instead; either bit leads to the same
 * single image update.
 */
package picker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.luck.picture.lib.entity.LocalMedia;

import app.BR;
import com.landeza.gifmaker.BindingAdapters;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemBottomSelectMediaBindingImpl extends ItemBottomSelectMediaBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings fills the two slots without any id lookup.
        sViewsWithIds = null;
    }
    // Masque des liaisons à rafraîchir : 0x1 = media, 0x2 = tout
    public long mDirtyFlags = -1;

    public ItemBottomSelectMediaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the container root at 0 and the image at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemBottomSelectMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,   0

                , (ImageView) bindings[1]

                , (FrameLayout) bindings[0]

                );
        this.image.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, replacing any pending bits.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only BR.media is accepted; any other id returns false so the caller knows nothing
            // was set, and a null value with BR.media clears the media.
            if (BR.media == variableId) {
                setMedia((LocalMedia) variable);
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the mask under the lock, so a setMedia racing with this run sets its
        // bit on the fresh mask and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mediaC = null;
        com.luck.picture.lib.entity.LocalMedia media = mMedia;
    
        // Masking with 0x3 covers both bits: after setMedia the mask is 0x1 and 0x1 & 0x3 = 1,
        // after invalidateAll it is 0x2, and either way the image is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null media leaves mediaC null, and that null still reaches loadImage below.
                if (media != null) {
                    // read media.getPath()
                    mediaC = media.getPath();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.loadImage(this.image, mediaC);
        }
    }
    @Override
    public void setMedia(@Nullable LocalMedia Media) {
        // The field is written before the bit is set, so the next executeBindings reads the new
        // value.
        this.mMedia = Media;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of the media change, then schedules the rebind that loads
        // the image.
        notifyPropertyChanged(BR.media);
        super.requestRebind();
    }
}
