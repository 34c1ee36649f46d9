package app.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import g.n0_2;

/**
 * Base module whose hooks do nothing, except that manifest parsing stays enabled.
 */
public abstract class GlideConfigModule extends LegacyComponentModule implements LegacyOptionsModule
{
    @Override
    public void applyOptions(@n0_2 Context context, @n0_2 GlideBuilder builder)
    {
    }

    /**
     * Returning true keeps manifest-declared modules in use alongside this one.
     */
    public boolean isManifestParsingEnabled()
    {
        return true;
    }
}
