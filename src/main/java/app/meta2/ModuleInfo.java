/*
 * Type annotation holding module and extension names, both empty by default; CLASS retention keeps
 * it in class files, not at runtime.
 */
package app.meta2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ModuleInfo {
    /**
     * @return module names
     */
    String[] modules() default {};

    /**
     * @return extension names
     */
    String[] extensions() default {};
}
