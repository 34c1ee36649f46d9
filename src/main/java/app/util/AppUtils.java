/*
 * Reports facts about the running app from a Context: its process name, whether it is in the
 * foreground, whether it runs as an instant app, whether a permission is held, and whether the
 * caller is on the main thread. The lookups catch their own failures and return a fixed fallback
 * instead of throwing: the package name for the process name, true for the foreground check, and
 * false for the instant-app check. hasGrantedPermission builds on hasPermission, and
 * SystemServices calls hasPermission before it hands out managers that need a permission.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Keep;

import java.lang.reflect.Method;
import java.util.List;

@Keep
public final class AppUtils {
    /**
     * Returns the process name it was called from.
     *
     * @return name of the process, or the package name if not found
     */
    @NonNull
    public static String getProcessName(@NonNull Context context) {
        try {
            // The PID of the calling process; both searches below look for an entry with this PID.
            int processId = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Without an ActivityManager, the package name is returned, the same fallback used
            // when nothing matches.
            if (manager == null) {
                return context.getPackageName();
            }

            // Running app processes are searched first, and the first entry with a matching PID
            // gives the name. A null list throws inside the for-each loop, and the catch below
            // turns that into the package-name fallback.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process != null && process.pid == processId) {
                    return process.processName;
                }
            }

            // Reached only when no app process matched. Integer.MAX_VALUE asks for every running
            // service, and a service's process name is used when its PID matches.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (service != null && service.pid == processId) {
                    return service.process;
                }
            }
        } catch (Throwable ignored) {
            // ignored
        }
        // Reached when neither list has a matching PID or when any Throwable was caught.
        return context.getPackageName();
    }

    /**
     * {@code true} if the app is currently in foreground or if this cannot be determined,
     * {@code false} if no foreground process of the app was found.
     */
    public static boolean isAppInForeground(@NonNull Context context) {
        try {
            String packageName = context.getPackageName();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // If the check cannot be made, the app is treated as being in the foreground, so
            // callers err toward foreground behaviour.
            if ((manager == null) || (packageName == null)) {
                return true;
            }

            List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
            // A null or empty process list also counts as "cannot determine" and gives true.
            if (appProcesses == null || appProcesses.size() == 0) {
                return true;
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only processes at IMPORTANCE_FOREGROUND are considered, and one of them must
                // list this package for the result to be true.
                if ((appProcess != null) && (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
                    // A foreground process that has no package list is counted as belonging to
                    // this app.
                    if (appProcess.pkgList == null) {
                        return true;
                    }

                    for (String process : appProcess.pkgList) {
                        if (packageName.equals(process)) {
                            return true;
                        }
                    }
                }
            }
            // Foreground processes may exist here, but none of them listed this package.
            return false;
        } catch (Throwable ignored) {
            // ignored
        }
        // Any exception during the lookup gives the same optimistic true as the other undetermined
        // cases.
        return true;
    }

    @Keep
    public static boolean isInstantApp(@NonNull Context context) {
        // From Android O onward, the platform PackageManager answers directly and reflection is
        // not needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().isInstantApp();
        }

        try {
            // Looked up by reflection, as the method may be missing from the installed library
            Method isInstantApp = Class.forName("com.google.android.gms.common.wrappers.InstantApps").getMethod("isInstantApp", Context.class);
            // The target is a static method, so the receiver is null and the context is the only
            // argument.
            Object result = isInstantApp.invoke(null, context);
            // A null or non-Boolean result falls through to false, as do a missing class or
            // method.
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (Throwable ignored) {
            // ignored
        }
        return false;
    }

    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        // Checks the permission for this app's own package through the PackageManager rather than
        // through the Context.
        return (PackageManager.PERMISSION_GRANTED ==
                context.getPackageManager().checkPermission(permission, context.getPackageName()));
    }

    public static boolean hasGrantedPermission(@NonNull Context context, @NonNull String permission) {
        // The PackageManager check must pass first. On M and newer, checkSelfPermission must also
        // report the permission as granted, and below M the first check alone decides.
        if (!hasPermission(context, permission)) {
            return false;
        }
        // Runtime permission check on Android M and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (context.checkSelfPermission(permission)
                    == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    public static boolean isMainThread() {
        // The current thread is compared with the thread that owns the main Looper.
        return Thread.currentThread().equals(
                Looper.getMainLooper().getThread());
    }
}
