/*
 * Drawable constant state that holds a changing-configurations mask and a flags value, and hands
 * itself to zai whenever a new drawable is requested.
 */
package drawable.placeholder;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.base.zai;

import androidx.annotation.Nullable;

public final class ConstantStateCopy extends Drawable.ConstantState {
    public int changingConfigurations;
    public int flags;

    public ConstantStateCopy(@Nullable ConstantStateCopy other) {
        // A null source leaves both fields at 0, so the copy starts out as an empty state.
        if (other != null) {
            changingConfigurations = other.changingConfigurations;
            flags = other.flags;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        return changingConfigurations;
    }

    @Override
    public final Drawable newDrawable() {
        // The new drawable receives this state object itself, not a copy of it.
        return new zai(this);
    }
}
