/*
 * Dagger factory that supplies the FragmentActivity binding by taking the current Activity from
 * its provider on each get and passing it to ActivityModule's cast. The static method lets
 * generated components call the module directly, and checkNotNullFromProvides makes a null result
 * throw instead of being injected.
 */
package di.modules;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("dagger.Reusable")
public final class ActivityFragmentActivityFactory implements Factory<FragmentActivity> {
  public final Provider<Activity> activityProvider;

  public ActivityFragmentActivityFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityFragmentActivityFactory create(Provider<Activity> activityProvider) {
    return new ActivityFragmentActivityFactory(activityProvider);
  }

  public static FragmentActivity provideFragmentActivity(Activity activity) {
    return Preconditions.checkNotNullFromProvides(ActivityModule.provideFragmentActivity(activity));
  }

  @Override
  public FragmentActivity get() {
    return provideFragmentActivity(activityProvider.get());
  }
}
