package app.elnobex;

import com.google.android.gms.ads.internal.util.zzbt;

/**
 * Empty implementation of {@link zzbt}.
 */
public final class NoOpTaskCallback implements zzbt {
}
