/*
 * Binds one media folder to a row holding an icon and two text views. Setting the folder or
 * invalidating marks a dirty bit and requests a rebind. executeBindings later copies the folder's
 * name, first image path and total count into the views. The dirty flags are read and written
 * under the object's lock, but the folder reference is assigned outside it.
 */
package picker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.luck.picture.lib.entity.LocalMediaFolder;

import app.BR;
import com.landeza.gifmaker.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FolderItemBinding extends ItemMediaFolderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView folderIcon;
    @NonNull
    public final TextView folderName;
    @NonNull
    public final TextView folderCount;

    // bit 0: folder changed, bit 1: full rebind requested
    public long mDirtyFlags = -1L;

    public FolderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps four views, the root plus three children, which the next constructor reads at
        // indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FolderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
        );
        root.setTag(null);
        this.folderIcon = (ImageView) bindings[1];
        this.folderIcon.setTag(null);
        this.folderName = (TextView) bindings[2];
        this.folderName.setTag(null);
        this.folderCount = (TextView) bindings[3];
        this.folderCount.setTag(null);

        setRootTag(root);
        // Marks the full-rebind bit so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the folder variable is accepted; any other id returns false and changes nothing.
        if (BR.folder == variableId) {
            setFolder((LocalMediaFolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFolder(@Nullable LocalMediaFolder Folder) {
        this.folder = Folder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.folder);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still owed; the initial -1 counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any pending folder bit, which is harmless because
            // executeBindings handles both bits the same way.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setFolder during binding sets fresh bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String folderNmstringfolderNameInternalgetImageUrl = null;
        com.luck.picture.lib.entity.LocalMediaFolder folder = this.folder;
        java.lang.String folderCountString = null;
        java.lang.String imageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {
            int folderImageCount = 0;

            // A null folder leaves name and image path null and the count at 0, giving "0 Items".
            if (folder != null) {
                // read folder.folderName
                folderNmstringfolderNameInternalgetImageUrl = folder.getFolderName();
                // read folder.imageUrl
                imageUrl = folder.getFirstImagePath();
                // read folder.imagesCount
                folderImageCount = folder.getFolderTotalNum();
            }

            // A total of 12 yields "12 Items".
            folderCountString = folderImageCount + " Items";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.loadImage(this.folderIcon, imageUrl);
            TextViewBindingAdapter.setText(this.folderName, folderNmstringfolderNameInternalgetImageUrl);
            TextViewBindingAdapter.setText(this.folderCount, folderCountString);
        }
    }
}
