package di.modules;

import activity.ActivityComponent;
import codegen.OriginatingElement;
import inject.Module;
import install.InstallIn;

/**
 * The ActivityComponentModule is installed in the ActivityComponent.
 */
@Module(includes = ActivityModule.class)
@OriginatingElement(topLevelClass = ActivityModule.class)
@InstallIn(ActivityComponent.class)
public final class ActivityComponentModule {}
