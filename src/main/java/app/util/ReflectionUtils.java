package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;

/**
 * Reflection helpers that turn lookup failures into null, false or InstantiationException.
 */
@Keep
public final class ReflectionUtils {
    /**
     * Gets the value of a public field.
     *
     * @param className class name
     * @param fieldName name of the field
     * @param defValue  the object whose field is read, or null for a static field
     * @return field value or null if not found
     */
    @Nullable
    public static Object getStaticField(@NonNull Class<?> className, @NonNull String fieldName,
                                        @Nullable Object defValue) {
        try {
            // Any failure, including a missing field or a null target for an instance field,
            // returns null.
            return className.getField(fieldName).get(defValue);
        } catch (Throwable ignored) {
            // nop
        }
        return null;
    }

    /**
     * {@code true} if class is exists in library, otherwise -- {@code false}.
     */
    public static boolean isClassPresent(@NonNull String className) {
        try {
            return !Class.forName(className).getName().isEmpty();
        } catch (Throwable ignored) {
            // nop
        }
        return false;
    }

    /**
     * Creates a new instance by calling the declared no-argument constructor, making it
     * accessible for the call if needed. If that fails, throws an
     * {@link InstantiationException} exception.
     */
    @NonNull
    public static <X> X newInstance(@NonNull Class<X> className) throws InstantiationException {
        try {
            Constructor<X> ctor = className.getDeclaredConstructor();
            // Accessibility is restored after the call so this Constructor object is left as
            // found; a failing constructor skips the restore.
            boolean isAccessible = ctor.isAccessible();
            if (!isAccessible) {
                ctor.setAccessible(true);
            }
            X result = ctor.newInstance();
            if (!isAccessible) {
                ctor.setAccessible(false);
            }
            return result;
        } catch (Exception e) {
            // The cause is dropped, so callers see only that instantiation failed.
            throw new InstantiationException();
        }
    }
}
