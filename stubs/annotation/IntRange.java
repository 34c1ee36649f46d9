// The decompiled code names this annotation under a renamed package.
package annotation;

public @interface IntRange {
    long from() default Long.MIN_VALUE;

    long to() default Long.MAX_VALUE;
}
