package di.modules;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.Module;
import dagger.hilt.InstallIn;

/**
 * The ActivityComponentModule is installed in the ActivityComponent.
 */
@Module(includes = ActivityModule.class)
@OriginatingElement(topLevelClass = ActivityModule.class)
@InstallIn(ActivityComponent.class)
public final class ActivityComponentModule {}
