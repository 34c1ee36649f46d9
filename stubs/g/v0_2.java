// One-line name for an annotation of the decompiled code (RequiresApi).
package g;

public @interface v0_2 {
    int api() default 1;
}
