// Stand-in for hilt-android (its AAR needs Google-only androidx parts): a qualifier of the context bindings.
package dagger.hilt.android.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.CLASS)
public @interface ApplicationContext {
}
