// One-line name for an obfuscated annotation of the decompiled code (NonNull).
package g;

public @interface n0_2 {
}
