package app.elnobex;

import com.google.android.gms.ads.internal.util.zzbj;

/**
 * Empty implementation of {@link zzbj}.
 */
public final class NoOpUtilCallback implements zzbj {
}
