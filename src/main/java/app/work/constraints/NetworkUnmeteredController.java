/*
 * Gates work that needs an unmetered network, holding it back while the network is disconnected or
 * metered.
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
public class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(
            @NonNull Context context,
            @NonNull TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    /**
     * TEMPORARILY_UNMETERED work is tracked only on Android 11 (R) and later; on older versions
     * this controller never matches it.
     */
    @Override
    public boolean requestsConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        && workSpec.constraints.getRequiredNetworkType()
                        == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    public boolean isConstrained(@NonNull NetworkState state) {
        // The same test serves both network types, with no version branch.
        return !state.isConnected() || state.isMetered();
    }
}
