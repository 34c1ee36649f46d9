/*
 * Deprecated callback contract through which a module registers components into Glide's Registry,
 * given the Context and Glide instance.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;

import androidx.annotation.NonNull;

@Deprecated
public interface LegacyRegistryModule
{
    void registerComponents(
        @NonNull Context context,
        @NonNull Glide glide,
        @NonNull Registry registry
    );
}
