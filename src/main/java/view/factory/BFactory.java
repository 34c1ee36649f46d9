/*
 * Dagger factory that creates a new BView on every get call. Its one shared factory lives in a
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
public final class BFactory implements Factory<BView> {
    public static BFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Calls the no-argument constructor directly, with no cached instance, so each call returns a
     * distinct object.
     */
    public static BView newInstance() {
        return new BView();
    }

    @Override
    public BView get() {
        return newInstance();
    }

    public static final class InstanceHolder {
        public static final BFactory INSTANCE = new BFactory();

        public static BFactory getInstance() {
            return INSTANCE;
        }
    }
}
