/*
 * Gates work whose required network type is CONNECTED, using the network state tracker obtained
 * through Trackers.getInstance. The base class passes each non-null NetworkState to isConstrained.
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

/**
 * A {@link ConstraintController} for {@link Trackers#getNetworkStateTracker()}.
 *
 */
public class NetworkConnectedController extends ConstraintController<NetworkState> {

    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean requestsConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    public boolean isConstrained(@NonNull NetworkState state) {
        // From Android 8.0 (O) the network must be both connected and validated; before that,
        // being connected is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !state.isConnected() || !state.isValidated();
        } else {
            return !state.isConnected();
        }
    }
}
