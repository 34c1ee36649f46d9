/*
 * Concrete binding for a media grid item: besides the parent's card it owns the image and text
 * views. setMedia stores the value, sets bit 0x1 and requests a rebind. executeBindings then
 * passes the media's path to BindingAdapters.loadImage and the whole media to setMediaText, always
 * together, so the picture and its label stay in step.
 */
package picker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.luck.picture.lib.entity.LocalMedia;

import app.BR;
import com.landeza.gifmaker.BindingAdapters;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMediaBindingImpl extends ItemMediaBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Held only by this subclass, so code typed as ItemMediaBinding cannot reach these views.
     */
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text;
    // Masque des liaisons à rafraîchir : 0x1 = media, 0x2 = tout
    public long mDirtyFlags = -1;

    public ItemMediaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the card root at 0, the image at 1 and the text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,   0

                , (CardView) bindings[0]

                );
        // Clears each view's tag before the root is registered with this binding.
        this.card.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.text = (TextView) bindings[2];
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit is set, replacing pending bits.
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
            // Any id other than BR.media returns false; BR.media with null clears the item.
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
        // The mask is taken and zeroed under the lock, so a concurrent setMedia sets its bit
        // afresh and triggers another run.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mediaC = null;
        // Read once so that both adapters see the same media even if setMedia runs meanwhile.
        com.luck.picture.lib.entity.LocalMedia media = mMedia;
    
        // Both bits count: after setMedia the mask is 0x1 and after invalidateAll it is 0x2, and
        // 0x1 & 0x3 and 0x2 & 0x3 are both nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                if (media != null) {
                    // read media.getPath()
                    mediaC = media.getPath();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.loadImage(this.image, mediaC);
            // Gets the media object itself, possibly null, rather than a derived string.
            BindingAdapters.setMediaText(this.text, media);
        }
    }
    @Override
    public void setMedia(@Nullable LocalMedia Media) {
        // The value is stored before the bit is set, so the rebind reads it.
        this.mMedia = Media;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.media);
        super.requestRebind();
    }
}
