// Stand-in for androidx appcompat ActionBar (not served as a jar): the support bar's home-as-up switch.
package androidx.appcompat.app;

public abstract class ActionBar {
    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    public abstract CharSequence getTitle();

    public abstract void setTitle(CharSequence title);
}
