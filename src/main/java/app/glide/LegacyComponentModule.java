/*
 * Abstract base that fulfils the registry-module contract with an empty registerComponents, so
 * subclasses add Glide components only when they override it.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;

import androidx.annotation.NonNull;

public abstract class LegacyComponentModule implements LegacyRegistryModule
{
    @Override
    public void registerComponents(
        @NonNull Context context,
        @NonNull Glide glide,
        @NonNull Registry registry
    ) { }
}
