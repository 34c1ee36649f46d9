/*
 * Constant state that reports no changing configurations and, on every newDrawable call, returns
 * the shared EmptyDrawable singleton.
 */
package drawable.placeholder;

import android.graphics.drawable.Drawable;

public final class EmptyConstantState extends Drawable.ConstantState {
    public EmptyConstantState(){}
    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        return EmptyDrawable.getInstance();
    }
}
