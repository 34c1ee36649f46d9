/*
 * Combines the app version key with the night-mode bits of the current configuration, so cached
 * images differ between light and dark themes. create reads both values from a Context, and the
 * digest, equals and hashCode all use both parts.
 */
package app.data;

import com.bumptech.glide.load.Key;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.util.Util;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class NightModeSignature implements Key {
    public final int uiMode;
    public final Key delegate;

    public NightModeSignature(int uiMode, Key delegate) {
        this.uiMode = uiMode;
        this.delegate = delegate;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        Key versionSignature = AppVersionSignatures.getVersionSignature(context);
        int nightMode = context.getResources().getConfiguration().uiMode;
        // Masks off everything but the night bits; for example, a uiMode of 0x21 becomes 0x20.
        int mode = nightMode & Configuration.UI_MODE_NIGHT_MASK;
        return new NightModeSignature(mode, versionSignature);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        delegate.updateDiskCacheKey(messageDigest);
        // Appends uiMode as four big-endian bytes after the delegate's bytes, so the same version
        // in another mode yields a different digest.
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE)
                .putInt(uiMode)
                .array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NightModeSignature) {
            NightModeSignature other = (NightModeSignature) o;
            return this.uiMode == other.uiMode && this.delegate.equals(other.delegate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(delegate, uiMode);
    }
}
