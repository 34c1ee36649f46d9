/*
 * Decides whether work that requires charging may run. requestsConstraint picks WorkSpecs whose
 * constraints ask for charging, and isConstrained marks the tracker's Boolean as not met when it
 * is false. The base class treats a null value as not met before calling isConstrained.
 */
package app.work.constraints;

import android.content.Context;

import androidx.annotation.NonNull;

import model.WorkSpec;

import executor.TaskExecutor;

import trackers.Trackers;

/**
 * A {@link ConstraintController} for {@link Trackers#getBatteryChargingTracker()}.
 */
public class BatteryChargingController extends ConstraintController<Boolean>  {

    public BatteryChargingController(
            Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getBatteryChargingTracker());
    }

    @Override
    public boolean requestsConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.isChargingRequired();
    }

    @Override
    public boolean isConstrained(@NonNull Boolean isBatteryCharging) {
        return !isBatteryCharging;
    }
}
