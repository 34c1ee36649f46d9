/*
 * Abstract Glide module base: applyOptions leaves the builder unchanged and manifest parsing
 * reports as enabled, so subclasses override only the hooks they need.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import androidx.annotation.NonNull;

public abstract class GlideConfigModule extends LegacyComponentModule implements LegacyOptionsModule
{
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder)
    {
    }

    public boolean isManifestParsingEnabled()
    {
        return true;
    }
}
