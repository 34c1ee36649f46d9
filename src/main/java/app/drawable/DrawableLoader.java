/*
 * Loads drawable resources through AppCompat first and falls back to ResourcesCompat. Both public
 * getters funnel into loadDrawable, which takes two contexts: the first is only used to compare
 * package names, and the second supplies the resources. A missing AppCompat class turns off the
 * shared appCompatEnabled flag, so all later loads go straight to the fallback.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {

    /**
     * Volatile so a switch-off made on one thread is seen by loads on other threads; nothing in
     * this class sets it back to true.
     */
    public static volatile boolean appCompatEnabled = true;

    /**
     * 加载可能兼容低版本的drawable
     *
     * @param context   context
     * @param drawable  id
     * @param ownerThem 主题
     * @return drawable
     */

    public static Drawable getDrawable(Context context, @DrawableRes int drawable, @Nullable Resources.Theme ownerThem) {
        return loadDrawable(context, context, drawable, ownerThem);
    }

    /**
     * 读取指定包所在的drawable资源
     *
     * @param context     context
     * @param resourcesId 位置
     * @param drawable    id
     * @return drawable
     */
    public static Drawable getDrawableForContext(Context context, Context resourcesId, @DrawableRes int drawable) {
        return loadDrawable(context, resourcesId, drawable, null);
    }

    public static Drawable loadDrawable(Context context, Context resourcesId, @DrawableRes int drawable, @Nullable Resources.Theme ownerThem) {
        try {
            if (appCompatEnabled) {
                // The theme, when given, reaches AppCompat through a ContextThemeWrapper in
                // loadFromAppCompat.
                return loadFromAppCompat(resourcesId, drawable, ownerThem);
            }
        } catch (NoClassDefFoundError e) {
            // AppCompat is not on the classpath; the flag stops further attempts, and this call
            // falls through to the Resources path.
            appCompatEnabled = false;
        } catch (IllegalStateException e) {
            // Rethrown when both contexts belong to the same package. For a foreign package, the
            // drawable is instead fetched with ContextCompat, and ownerThem is not applied.
            if (context.getPackageName().equals(resourcesId.getPackageName())) {
                throw e;
            } else {
                return androidx.core.content.ContextCompat.getDrawable(resourcesId, drawable);
            }
        } catch (Resources.NotFoundException ignored) {
            // Failed to load app compat, so fall through.
        }
        // Reached when AppCompat is disabled, missing or reported the resource as not found.
        // Without an explicit theme, the resources context's own theme is used.
        return loadFromResources(resourcesId, drawable, ownerThem == null ? resourcesId.getTheme() : ownerThem);
    }

    public static Drawable loadFromResources(Context context, @DrawableRes int drawable, @Nullable Resources.Theme ownerThem) {
        Resources resources = context.getResources();
        return ResourcesCompat.getDrawable(resources, drawable, ownerThem);
    }

    public static Drawable loadFromAppCompat(Context context, @DrawableRes int drawable, @Nullable Resources.Theme ownerTheme) {

        // With no theme, the plain context is passed, so its own theme resolves any attributes.
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(ownerTheme != null ? new android.view.ContextThemeWrapper(context, ownerTheme) : context, drawable);
    }
}
