// Stand-in for androidx fragment (not served as a jar).
package androidx.fragment.app;

import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    private FragmentManager fragmentManager;
    /** The fragment that started each request still waiting for its result. */
    private final SparseArray<Fragment> resultFragments = new SparseArray<>();

    public FragmentActivity() {
    }

    public FragmentActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }

    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // Requests are keyed by the raw code, unlike the library, which packs the fragment's index
        // into the upper 16 bits and rejects codes that use them.
        resultFragments.put(requestCode, fragment);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = resultFragments.get(requestCode);
        resultFragments.remove(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (fragmentManager != null) {
            fragmentManager.destroyAll();
        }
        super.onDestroy();
    }
}
