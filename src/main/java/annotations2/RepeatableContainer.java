package annotations2;

import qualifier.DefaultInHierarchy;
import qualifier.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Top qualifier of the hierarchy that {@link Repeatable} belongs to.
 */
@SubtypeOf({})
@DefaultInHierarchy
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface RepeatableContainer {}
