/*
 * Gates work whose required network type is METERED. The work is held back unless a connected
 * network is metered, so an unmetered connection keeps it waiting.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.annotation.NonNull;

import model.WorkSpec;

import executor.TaskExecutor;

import trackers.Trackers;

import constraints.NetworkState;

import work.Logger;

/**
 * A {@link ConstraintController} for {@link Trackers#getNetworkStateTracker()}.
 *
 */
public class NetworkMeteredController extends ConstraintController<NetworkState> {
    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean requestsConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    public boolean isConstrained(@NonNull NetworkState state) {
        // Before Android 8.0 (API 26) the metered flag is not consulted and only connectivity
        // counts. A debug line is logged each time this check runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.get().debug(TAG, "Metered network constraint is not supported before"
                    + " API 26, only checking for connected state.");
            return !state.isConnected();
        }
        return !state.isConnected() || !state.isMetered();
    }
}
