/*
 * Type-level annotation that, through TypeQualifierDefault, makes the fields, methods and
 * parameters of the annotated type non-null by default. It is kept at runtime.
 */
package annotations.nullness;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifierDefault;

@TypeQualifierDefault({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Nonnull
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface NonNullDefault {}
