/*
 * Checker Framework qualifier that sits below NonNullDefault and is applied to string literals
 * automatically. It is also the default for lower bounds, so an unannotated lower bound of a type
 * variable or wildcard takes this qualifier rather than the hierarchy default.
 */
package annotations.qualifiers;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.QualifierForLiterals;
import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

@QualifierForLiterals(LiteralKind.STRING)
@SubtypeOf(NonNullDefault.class)
@DefaultFor(TypeUseLocation.LOWER_BOUND)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface StringLiteral {
}
