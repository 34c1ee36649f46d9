// Stand-in for hilt-android (its AAR needs Google-only androidx parts): the entry points of FragmentGetContextFix that this build declares.
package dagger.hilt.android.flags;

public final class FragmentGetContextFix {
    public interface FragmentGetContextFixEntryPoint {
    }

    /** No flag of this build turns the fix off: a detached Hilt fragment's getContext() is null. */
    public static boolean isFragmentGetContextFixDisabled(android.content.Context context) {
        return false;
    }
}
