// The decompiled code names this annotation under a renamed package.
package annotation;

public @interface ThreadSafe {
}
