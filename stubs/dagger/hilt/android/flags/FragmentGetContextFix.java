// Stand-in for hilt-android (its AAR needs Google-only androidx parts): the entry points of FragmentGetContextFix that this build declares.
package dagger.hilt.android.flags;

public final class FragmentGetContextFix {
    public interface FragmentGetContextFixEntryPoint {
    }
}
