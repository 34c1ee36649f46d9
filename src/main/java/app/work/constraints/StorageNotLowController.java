/*
 * Gates work that requires storage not to be low. WorkSpecs asking for it are tracked, and the
 * constraint is not met whenever the storage-not-low tracker reports false. The listener therefore
 * hears onAllConstraintsNotMet for those WorkSpecs until the value turns true.
 */
package app.work.constraints;

import android.content.Context;

import androidx.annotation.NonNull;

import model.WorkSpec;

import executor.TaskExecutor;

import trackers.Trackers;

/**
 * A {@link ConstraintController} for {@link Trackers#getStorageNotLowTracker()}.
 */
public class StorageNotLowController extends ConstraintController<Boolean>  {

    public StorageNotLowController(
            @NonNull Context context, @NonNull TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getStorageNotLowTracker());
    }

    @Override
    public boolean requestsConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.isStorageNotLowRequired();
    }

    @Override
    public boolean isConstrained(@NonNull Boolean isStorageNotLow) {
        return !isStorageNotLow;
    }
}
