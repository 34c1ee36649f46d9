// Stand-in for androidx appcompat (not served as a jar): the platform theme draws the bar, so there is no support bar.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public AppCompatActivity() {
    }

    public AppCompatActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** Null: the platform theme draws the bar, there is no support bar. */
    public ActionBar getSupportActionBar() {
        return null;
    }
}
