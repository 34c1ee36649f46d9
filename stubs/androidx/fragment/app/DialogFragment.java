// Stand-in for androidx fragment's DialogFragment (not served as a jar): shows the fragment's view in a dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DialogFragment extends Fragment {
    private Dialog dialog;
    private boolean cancelable = true;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (manager != null) {
            manager.remove(this);
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    void performCreate(FragmentActivity activity, FragmentManager manager, ViewGroup container) {
        // Unlike the library's DialogFragment, onAttach and onActivityCreated are never called
        // here, and every callback gets a null saved state.
        this.activity = activity;
        this.manager = manager;
        onCreate(null);
        dialog = onCreateDialog(null);
        dialog.setCancelable(cancelable);
        view = onCreateView(LayoutInflater.from(activity), null, null);
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            dialog.setContentView(view);
            onViewCreated(view, null);
        }
        dialog.setOnDismissListener(d -> {
            if (this.manager != null) {
                this.manager.remove(this);
            }
        });
        dialog.show();
    }
}
