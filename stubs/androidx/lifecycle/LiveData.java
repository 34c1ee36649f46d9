// Stand-in for androidx lifecycle-livedata (not served as a jar): a value observers get on the main thread while their owner is started.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private final Map<Observer<? super T>, LifecycleOwner> observers = new LinkedHashMap<>();
    private Object data = NOT_SET;
    private int activeCount;

    public LiveData() {
    }

    public LiveData(T value) {
        data = value;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return data == NOT_SET ? null : (T) data;
    }

    protected void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        data = value;
        for (Map.Entry<Observer<? super T>, LifecycleOwner> entry : new LinkedHashMap<>(observers).entrySet()) {
            if (entry.getValue() == null || entry.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                entry.getKey().onChanged(value);
            }
        }
    }

    protected void postValue(T value) {
        // Every post is delivered, while the library delivers only the last value posted before
        // the main thread runs.
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    /** Delivers the current value now if the owner is started; the observer is dropped when the owner is destroyed. */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        add(observer, owner);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeObserver(observer);
            } else if (event == Lifecycle.Event.ON_START && data != NOT_SET && observers.containsKey(observer)) {
                observer.onChanged(getValue());
            }
        });
        if (data != NOT_SET && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            observer.onChanged(getValue());
        }
    }

    public void observeForever(Observer<? super T> observer) {
        add(observer, null);
        if (data != NOT_SET) {
            observer.onChanged(getValue());
        }
    }

    private void add(Observer<? super T> observer, LifecycleOwner owner) {
        // Every registered observer counts, so onActive runs even while the observer's owner is
        // stopped; the library counts only observers whose owner is at least started.
        if (observers.put(observer, owner) == null && ++activeCount == 1) {
            onActive();
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        if (observers.remove(observer) != null && --activeCount == 0) {
            onInactive();
        }
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}
