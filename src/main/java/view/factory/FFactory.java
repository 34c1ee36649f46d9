/*
 * Dagger factory that creates a new FView on every get call. Its one shared factory lives in a
 * nested holder class, which the JVM initializes on the first getInstance call.
 */
package view.factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FFactory implements Factory<FView> {
    public static FFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Calls the no-argument constructor directly, with no cached instance, so each call returns a
     * distinct object.
     */
    public static FView newInstance() {
        return new FView();
    }

    @Override
    public FView get() {
        return newInstance();
    }

    public static final class InstanceHolder {
        public static final FFactory INSTANCE = new FFactory();

        public static FFactory getInstance() {
            return INSTANCE;
        }
    }
}
