package app.glide;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;

import g.n0_2;

/**
 * Hook for adding components to the registry for the given glide instance.
 */
@Deprecated
public interface LegacyRegistryModule
{
    void registerComponents(
        @n0_2 Context context,
        @n0_2 Glide glide,
        @n0_2 Registry registry
    );
}
