/*
 * Gets system service managers from a Context and checks connectivity, whether a package is
 * enabled, and whether a URI can be opened. The getters never return null: they throw
 * UnsupportedOperationException when the manifest permission they need (checked through
 * AppUtils.hasPermission) is missing or when the service lookup gives null, so callers must catch
 * it. isNetworkConnected reuses getConnectivityManager and, like isPackageEnabled, answers true
 * when it cannot tell, while openUri reports failure as false.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Keep;

@Keep
public final class SystemServices {
    @NonNull
    public static ConnectivityManager getConnectivityManager(@NonNull Context context) throws UnsupportedOperationException {
        // The permission is checked before the lookup, so a missing ACCESS_NETWORK_STATE throws
        // even if the service itself could be obtained.
        if (!AppUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            throw new UnsupportedOperationException("Missing permission ACCESS_NETWORK_STATE");
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            throw new UnsupportedOperationException("Unable to get ConnectivityManager");
        }
        return manager;
    }

    @NonNull
    public static DisplayMetrics getDisplayMetrics(@NonNull Context context) throws UnsupportedOperationException {
        // The metrics come from the Context's Resources, not from a system service, so no
        // permission check is involved.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics == null) {
            throw new UnsupportedOperationException("Cannot retrieve DisplayMetrics");
        }
        return metrics;
    }

    @NonNull
    public static TelephonyManager getTelephonyManager(@NonNull Context context) throws UnsupportedOperationException {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            throw new UnsupportedOperationException("Cannot retrieve TelephonyManager");
        }
        return manager;
    }

    @NonNull
    public static WifiManager getWifiManager(@NonNull Context context) throws UnsupportedOperationException {
        if (!AppUtils.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            throw new UnsupportedOperationException("Missing permission ACCESS_WIFI_STATE");
        }
        // The application context is used for the Wi-Fi service rather than the caller's context,
        // unlike the other getters here.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            throw new UnsupportedOperationException("Unable to get WifiManager");
        }
        return manager;
    }

    @NonNull
    public static WindowManager getWindowManager(@NonNull Context context) throws UnsupportedOperationException {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            throw new UnsupportedOperationException("Cannot retrieve WindowManager");
        }
        return manager;
    }

    /**
     * {@code true} if network connection is connected, or if there is no permission to check
     * this or the check fails.
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        if (!AppUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            // This permission check repeats the one in getConnectivityManager, so a missing
            // permission gives true instead of an exception.
            return true; // true if cannot get connectivity information
        }
        boolean connected;
        try {
            // A null active NetworkInfo means there is no active network and gives false, while an
            // exception from the lookup or the getter gives true.
            NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
            connected = (info != null && info.isConnected());
        } catch (Throwable ignored) {
            connected = true;
        }
        return connected;
    }

    public static boolean isPackageEnabled(@NonNull Context context, @NonNull String packageName) {
        try {
            // Flags 0 request the basic ApplicationInfo, and its enabled field is the answer.
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled package is reported as not enabled, while any other failure falls
            // through to true below.
            return false;
        } catch (Throwable ignored) {
            // nop
        }
        return true;
    }

    public static boolean openUri(@NonNull Context context, @NonNull Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Context that is not an
            // Activity, such as an application or service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // True only means startActivity returned without throwing, for example when some
            // activity accepted the VIEW intent.
            return true;
        } catch (Throwable ignored) {
            // silently ignored
            // e.g. android.content.ActivityNotFoundException: No Activity found to handle Intent
            return false;
        }
    }
}
