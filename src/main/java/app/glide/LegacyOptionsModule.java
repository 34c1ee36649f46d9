package app.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import g.n0_2;

/**
 * Hook for adjusting the builder passed in before it is used.
 */
@Deprecated
public interface LegacyOptionsModule
{
    void applyOptions(@n0_2 Context context, @n0_2 GlideBuilder builder);
}
