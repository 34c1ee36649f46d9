package app.glide;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;

import g.n0_2;

/**
 * Registers no components; subclasses override to add their own.
 */
public abstract class LegacyComponentModule implements LegacyRegistryModule
{
    @Override
    public void registerComponents(
        @n0_2 Context context,
        @n0_2 Glide glide,
        @n0_2 Registry registry
    ) { }
}
