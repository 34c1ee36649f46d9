package app.work.constraints;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.WorkSpec;

import constraints.ConstraintChangedListener;

import trackers.ConstraintTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ConstraintController} is a controller for any type of constraint.  It can listen to
 * constraint changes for all {@link WorkSpec}s and it will notify its delegate when all of the work
 * specified by {@link WorkSpec#id} can be scheduled/unscheduled.
 *
 * @param <T> The type of data tracked by the {@link ConstraintTracker}.
 */
public abstract class ConstraintController<T> implements ConstraintChangedListener<T> {
    /**
     * Listeners are handed this exact list, not a copy. It is cleared and refilled on each update,
     * so a kept reference will change later.
     */
    public final List<String> matchingWorkSpecIds = new ArrayList<>();
    /**
     * Stays null until the tracker first reports. A null value counts as "not met" when notifying,
     * but as "not constrained" in isWorkSpecConstrained.
     */
    public T currentValue;
    public ConstraintTracker<T> tracker;
    public ConstraintController.ConstraintListener listener;

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    /**
     * @param value The value of the current constraint.
     * @return {@code true} if the {@code value} does not meet the constraint.
     */
    public abstract boolean isConstrained(@NonNull T value);

    /**
     * @param workSpec The {@link WorkSpec} to check against.
     * @return {@code true} if the {@link WorkSpec}'s constraints require this controller.
     */
    public abstract boolean requestsConstraint(@NonNull WorkSpec workSpec);

    /**
     * Updates each {@link WorkSpec} provided so their constraints are tracked.
     *
     * @param workSpecs The {@link WorkSpec} that need to be tracked due to having constraints.
     */
    public void updateWorkSpecs(@NonNull Iterable<WorkSpec> workSpecs) {
        matchingWorkSpecIds.clear();
        for (WorkSpec spec : workSpecs) {
            if (requestsConstraint(spec)) {
                matchingWorkSpecIds.add(spec.id);
            }
        }

        // The tracker is listened to only while at least one WorkSpec needs this constraint.
        if (matchingWorkSpecIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            tracker.addListener(this);
        }

        // When no ids match, notifyListener does nothing, so the delegate gets no callback for an
        // emptied set.
        notifyListener(listener, currentValue);
    }

    @Override
    public void onConstraintChanged(@Nullable T newValue) {
        currentValue = newValue;
        notifyListener(listener, currentValue);
    }

    /**
     * @param workSpecId The {@link WorkSpec#id} associated with the {@link WorkSpec}
     *
     * @return {@code true} if there is an existing {@link WorkSpec} with a matching {@code id}
     * that is also constrained.
     */
    public boolean isWorkSpecConstrained(@NonNull String workSpecId) {
        // Returns false while the value is still unknown (null), even though notifyListener
        // reports a null value as "not met".
        return currentValue != null && isConstrained(currentValue)
                && matchingWorkSpecIds.contains(workSpecId);
    }

    /**
     * Clears all {@link WorkSpec}s being tracked.
     */
    public void reset() {
        // Does not clear currentValue or the listener, and does not notify.
        if (!matchingWorkSpecIds.isEmpty()) {
            matchingWorkSpecIds.clear();
            tracker.removeListener(this);
        }
    }

    /**
     * Sets the delegate to be notified of constraint changes.
     *
     * @param callback A {@link ConstraintController.ConstraintListener}.
     */
    public void setListener(@Nullable ConstraintController.ConstraintListener callback) {
        // Setting the same listener again does not notify it again. A new listener is told the
        // current state at once.
        if (listener != callback) {
            listener = callback;
            notifyListener(callback, currentValue);
        }
    }

    public final void notifyListener(@Nullable ConstraintController.ConstraintListener callback, @Nullable T value) {
        if (!matchingWorkSpecIds.isEmpty() && callback != null) {
            // A null value (nothing received from the tracker yet) is reported as not met. No call
            // is made when no ids match or there is no callback.
            if (value == null || isConstrained(value)) {
                callback.onAllConstraintsNotMet(matchingWorkSpecIds);
            } else {
                callback.onAllConstraintsMet(matchingWorkSpecIds);
            }
        }
    }

    /**
     * An interface for a class to react to individual {@link ConstraintController} changes.
     */
    public interface ConstraintListener {
        /**
         * Called when all constraints are met for {@code workSpecIds}.
         *
         * @param workSpecIds The list of {@link WorkSpec#id}s that can be scheduled.
         */
        void onAllConstraintsMet(@NonNull List<String> workSpecIds);

        /**
         * Called when any constraint is not met for {@code workSpecIds}.
         *
         * @param workSpecIds The list of {@link WorkSpec#id}s that cannot be scheduled.
         */
        void onAllConstraintsNotMet(@NonNull List<String> workSpecIds);
    }
}
