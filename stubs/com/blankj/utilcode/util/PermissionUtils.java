// Stand-in for utilcodex PermissionUtils (its AAR is not usable here): answers from the permissions the app holds; it shows no system dialog.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {
    public interface SingleCallback {
        void callback(boolean isAllGranted, List<String> granted, List<String> deniedForever, List<String> denied);
    }

    private final List<String> permissions;
    private SingleCallback callback;

    private PermissionUtils(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(SingleCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Permissions held are granted; the others count as denied (none as denied forever). */
    public void request() {
        Context context = android.app.ActivityThread.currentApplication();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // Runs at once inside request(), unlike the library, which answers after the user decides.
        if (callback != null) {
            callback.callback(denied.isEmpty(), granted, new ArrayList<>(), denied);
        }
    }
}
