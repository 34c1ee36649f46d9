// Stand-in for androidx.databinding.ViewDataBinding (databinding runtime, not served as a jar): maps the views of a layout into slots, tracks observed variables and runs the bindings at once when asked to rebind.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final Object[] mLocalFieldObservables;
    private final Observable.OnPropertyChangedCallback[] mLocalFieldCallbacks;
    private boolean mRebinding;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = (DataBindingComponent) bindingComponent;
        this.mRoot = root;
        this.mLocalFieldObservables = new Object[localFieldCount];
        this.mLocalFieldCallbacks = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Runs the pending bindings now. */
    public void executePendingBindings() {
        // A rebind asked for while bindings run is dropped here; androidx schedules it again.
        if (mRebinding) {
            return;
        }
        mRebinding = true;
        try {
            if (hasPendingBindings()) {
                executeBindings();
            }
        } finally {
            mRebinding = false;
        }
    }

    /** Bindings are run at once instead of on the next frame. */
    protected void requestRebind() {
        executePendingBindings();
    }

    protected void setRootTag(View view) {
        // This replaces the view's plain tag, including a string layout tag; androidx stores the
        // binding under a keyed tag instead.
        view.setTag(this);
    }

    /**
     * Observes {@code observable} (when it is an {@link Observable}) in slot {@code localFieldId}:
     * a property change goes to {@link #onFieldChange} and, when that accepts it, rebinds.
     * Returns whether the slot changed.
     */
    protected boolean updateRegistration(int localFieldId, Object observable) {
        Object old = mLocalFieldObservables[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old instanceof Observable && mLocalFieldCallbacks[localFieldId] != null) {
            ((Observable) old).removeOnPropertyChangedCallback(mLocalFieldCallbacks[localFieldId]);
        }
        mLocalFieldObservables[localFieldId] = observable;
        mLocalFieldCallbacks[localFieldId] = null;
        if (observable instanceof Observable) {
            Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (mLocalFieldObservables[localFieldId] == sender
                            && onFieldChange(localFieldId, sender, propertyId)) {
                        requestRebind();
                    }
                }
            };
            mLocalFieldCallbacks[localFieldId] = callback;
            ((Observable) observable).addOnPropertyChangedCallback(callback);
        }
        return true;
    }

    /**
     * Walks the view tree from {@code root} and returns the views by slot: slot 0 is the root
     * (unless it is tagged "binding_N"), a view tagged "binding_N" goes to slot N and a view whose
     * id is in {@code viewsWithIds} goes to the slot mapped there.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapView(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (view.getTag() instanceof ViewDataBinding) {
            return;
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            index = parseTagInt((String) tag);
        } else if (isRoot) {
            index = 0;
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapView(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static int parseTagInt(String tag) {
        try {
            return Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static <T extends ViewDataBinding> T bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(view, layoutId, (DataBindingComponent) bindingComponent);
    }

    /** Which layouts are included by a binding layout; none of this app's layouts include one. */
    public static class IncludedLayouts {
    }
}
