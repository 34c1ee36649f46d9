// Stand-in for androidx lifecycle-viewmodel (not served as a jar).
package androidx.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
