// Stand-in for androidx.databinding.BindingAdapter (databinding runtime, not served as a jar).
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindingAdapter {
    String[] value();

    boolean requireAll() default true;
}
