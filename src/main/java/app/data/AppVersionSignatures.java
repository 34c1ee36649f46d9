/*
 * Builds and caches per-package Glide cache keys derived from the app's version code, so cached
 * images can be told apart across app updates. getVersionSignature looks up the package name in a
 * shared concurrent map. On a miss it builds a key through createSignature, which reads
 * PackageInfo and wraps its version string in an ObjectKey. clearCache empties the map so the next
 * lookup rebuilds the key.
 */
package app.data;

import com.bumptech.glide.load.Key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionSignatures {
    public static final String TAG = "AppVersionSignature";

    /**
     * Static and shared by all threads; it holds at most one key per package name until it is
     * cleared.
     */
    public static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

    @Nullable
    public static PackageInfo getPackageInfo(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
        }
        return null;
    }

    @NonNull
    public static String getVersionString(@Nullable PackageInfo packageInfo) {
        // Without package info a random UUID is used, so that key matches no key built before or
        // after it.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    public static Key getVersionSignature(@NonNull Context context) {
        String key = context.getPackageName();
        Key signature = signatureCache.get(key);
        if (signature == null) {
            signature = createSignature(context);
            Key existing = signatureCache.putIfAbsent(key, signature);
            // Another thread may have stored a signature first; that one wins.
            if (existing != null) {
                signature = existing;
            }
        }
        return signature;
    }

    @NonNull
    public static Key createSignature(@NonNull Context context) {
        String versionCode = getVersionString(getPackageInfo(context));
        return new ObjectKey(versionCode);
    }

    @VisibleForTesting
    public static void clearCache() {
        signatureCache.clear();
    }
}
