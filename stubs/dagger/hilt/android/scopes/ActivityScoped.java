// Stand-in for hilt-android (its AAR needs Google-only androidx parts): a scope of the component tree.
package dagger.hilt.android.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.CLASS)
public @interface ActivityScoped {
}
