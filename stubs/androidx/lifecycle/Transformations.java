// Stand-in for lifecycle-livedata's Transformations (androidx.lifecycle, not served as a jar): map, a LiveData that follows its source while observed.
package androidx.lifecycle;

import androidx.arch.core.util.Function;

public final class Transformations {
    private Transformations() {
    }

    public static <X, Y> LiveData<Y> map(LiveData<X> source, Function<X, Y> mapFunction) {
        return new LiveData<Y>() {
            private final Observer<X> observer = x -> setValue(mapFunction.apply(x));

            @Override
            protected void onActive() {
                source.observeForever(observer);
            }

            @Override
            protected void onInactive() {
                source.removeObserver(observer);
            }
        };
    }
}
