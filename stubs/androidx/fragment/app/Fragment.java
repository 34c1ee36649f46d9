// Stand-in for androidx fragment (not served as a jar).
package androidx.fragment.app;

public class Fragment {
}
