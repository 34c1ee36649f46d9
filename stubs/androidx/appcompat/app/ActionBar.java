// Stand-in for androidx.appcompat.app.ActionBar (appcompat, not served as a jar): the support bar type; AppCompatActivity here has none.
package androidx.appcompat.app;

public abstract class ActionBar {
    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);
}
