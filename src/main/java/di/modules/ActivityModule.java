/*
 * Hilt module for activity-scoped bindings: the Activity is exposed as the activity-qualified
 * Context, and also as a FragmentActivity by casting.
 */
package di.modules;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Reusable;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ActivityContext;

@Module
@InstallIn(ActivityComponent.class)
public abstract class ActivityModule {
    @ActivityContext
    @Binds
    public abstract Context bindContext(Activity activity);

    @Provides
    @Reusable
    public static FragmentActivity provideFragmentActivity(Activity activity) {
        // An Activity that is not a FragmentActivity makes the cast fail; the failure is rethrown
        // as an IllegalStateException that names the activity in its message.
        try {
            return (FragmentActivity) activity;
        } catch (ClassCastException e) {
            throw new IllegalStateException("Expected activity to be a FragmentActivity: " + activity, e);
        }
    }
}
