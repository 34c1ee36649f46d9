// Stand-in for PictureSelector's result plumbing (not served): a view-less platform fragment that starts the picker and receives its result.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

@SuppressWarnings("deprecation")
public final class ResultFragment extends android.app.Fragment {
    private static final int REQUEST_CODE = 0x5e1;
    private static final String TAG = "picture_selector_result";

    /** Receives the picker's data, null when it was cancelled. */
    interface Receiver {
        void onResult(Intent data);
    }

    private Intent request;
    private Receiver receiver;

    static void start(Activity activity, Intent request, Receiver receiver) {
        ResultFragment fragment = new ResultFragment();
        fragment.request = request;
        fragment.receiver = receiver;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (request != null) {
            startActivityForResult(request, REQUEST_CODE);
            request = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Receiver target = receiver;
        receiver = null;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (target != null) {
            target.onResult(resultCode == Activity.RESULT_OK ? data : null);
        }
    }
}
