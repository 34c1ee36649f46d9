// One-line name for an obfuscated annotation of the decompiled code (Nullable).
package g;

public @interface p0_2 {
}
