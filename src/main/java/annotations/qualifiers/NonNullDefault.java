/*
 * Top qualifier of its Checker Framework hierarchy, since it lists no supertypes, and also the
 * default applied to unannotated type uses in that hierarchy; retained at runtime on type uses and
 * type parameters.
 */
package annotations.qualifiers;

import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({})
@DefaultQualifierInHierarchy
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NonNullDefault {
}
