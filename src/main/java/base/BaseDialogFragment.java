package base;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * A dialog screen piece: subclasses give the layout and set up its views; showIn opens it
 * over an activity and dismissAllowingStateLoss closes it.
 */
public abstract class BaseDialogFragment {
    private Dialog dialog;
    private FragmentActivity host;

    public abstract int getLayoutId();

    public abstract void initViews(View rootView);

    public void showIn(FragmentActivity activity) {
        host = activity;
        // Inflated without a parent, so the layout root's own layout params are dropped; views are
        // set up before the dialog shows.
        View root = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        initViews(root);
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        // Back and taps outside do not close it; only dismissAllowingStateLoss does.
        dialog.setCancelable(false);
        dialog.show();
    }

    /** True while the dialog is open. */
    public boolean isAdded() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * host stays set after dismissal, so this keeps working once shown.
     */
    public FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException(this + " was never shown.");
        }
        return host;
    }

    public void dismissAllowingStateLoss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes isAdded false and further dismiss calls do nothing.
            dialog = null;
        }
    }
}
