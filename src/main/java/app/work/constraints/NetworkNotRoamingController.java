/*
 * Gates work whose required network type is NOT_ROAMING, holding it back while the network is
 * disconnected or, where supported, roaming.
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
public class NetworkNotRoamingController extends ConstraintController<NetworkState>  {
    public static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean requestsConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(@NonNull NetworkState state) {
        // Before Android 7.0 (API 24) roaming is not checked, so any connected network meets the
        // constraint. A debug line is logged on every check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.get().debug(TAG, "Not-roaming network constraint is not supported before"
                    + " API 24, only checking for connected state.");
            return !state.isConnected();
        }

        // Both conditions must hold for the constraint to be met: connected and not roaming.
        return !state.isConnected() || !state.isNotRoaming();
    }
}
