/*
 * Gates work that requires the battery not to be low. A WorkSpec is tracked when its constraints
 * say so, and the constraint counts as not met whenever the battery-not-low tracker reports false.
 */
package app.work.constraints;

import android.content.Context;

import androidx.annotation.NonNull;

import model.WorkSpec;

import executor.TaskExecutor;

import trackers.Trackers;

/**
 * A {@link ConstraintController} for {@link Trackers#getBatteryNotLowTracker()}.
 */
public class BatteryNotLowController extends ConstraintController<Boolean> {

    public BatteryNotLowController(
            Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getBatteryNotLowTracker());
    }

    @Override
    public boolean requestsConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.isBatteryNotLowRequired();
    }

    @Override
    public boolean isConstrained(@NonNull Boolean isBatteryNotLow) {
        return !isBatteryNotLow;
    }
}
