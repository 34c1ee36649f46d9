// Stand-in for hilt-android (its AAR needs Google-only androidx parts): qualifies the map of view-model providers by class name, and (KeySet) the set of those class names.
package dagger.hilt.android.internal.lifecycle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.CLASS)
public @interface HiltViewModelMap {
    @Qualifier
    @Retention(RetentionPolicy.CLASS)
    @interface KeySet {
    }
}
