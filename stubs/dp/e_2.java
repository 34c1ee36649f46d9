// Name in the decompiled code for the JetBrains @Contract annotation.
package dp;

public @interface e_2 {
    String value() default "";

    boolean pure() default false;
}
