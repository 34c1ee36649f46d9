/*
 * Deprecated callback contract for adjusting a GlideBuilder's options, given the app Context.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import androidx.annotation.NonNull;

@Deprecated
public interface LegacyOptionsModule
{
    void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
