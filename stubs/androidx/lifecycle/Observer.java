// Stand-in for androidx lifecycle-livedata (not served as a jar): receives a LiveData's values.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
