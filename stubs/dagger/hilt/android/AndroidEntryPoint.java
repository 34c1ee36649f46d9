// Stand-in for hilt-android's @AndroidEntryPoint (its AAR needs Google-only androidx parts): marks a screen that takes its members and view models from the component tree.
package dagger.hilt.android;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface AndroidEntryPoint {
}
