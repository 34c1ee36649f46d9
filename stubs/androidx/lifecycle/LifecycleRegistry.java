// Stand-in for androidx lifecycle-runtime (not served as a jar): keeps the state and tells each observer of every step.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final List<LifecycleEventObserver> observers = new ArrayList<>();
    private final List<LifecycleObserver> added = new ArrayList<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
        // A late observer is brought up to the current state, as the real registry does.
        State reached = State.INITIALIZED;
        while (reached.compareTo(state) < 0) {
            Event up = Event.upTo(State.values()[reached.ordinal() + 1]);
            eventObserver.onStateChanged(owner, up);
            reached = up.getTargetState();
        }
        // A repeated observer is added again here; androidx ignores an observer already added.
        added.add(observer);
        observers.add(eventObserver);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        int index = added.indexOf(observer);
        if (index >= 0) {
            added.remove(index);
            observers.remove(index);
        }
    }

    public void handleLifecycleEvent(Event event) {
        state = event.getTargetState();
        for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(owner, event);
        }
    }
}
