// The decompiled code names this annotation under a renamed package.
package annotation;

public @interface Size {
    long min() default Long.MIN_VALUE;

    long max() default Long.MAX_VALUE;
}
