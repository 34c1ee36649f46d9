/*
 * Runtime-visible annotation for types that carries an array of classes, which can be read through
 * reflection.
 */
package app.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ProvidesClasses {
  Class<?>[] value();
}
