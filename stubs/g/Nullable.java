// One-line name for an annotation of the decompiled code.
package g;

public @interface Nullable {
}
