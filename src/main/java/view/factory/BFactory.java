package view.factory;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

/**
 * Stateless factory, so one shared instance held lazily by InstanceHolder serves every caller.
 */
@e_2
@q_2
@r_2
public final class BFactory implements h_2<BView> {
    public static BFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static BView newInstance() {
        return new BView();
    }

    @Override
    public BView get() {
        // Each call builds a fresh BView; nothing is cached.
        return newInstance();
    }

    public static final class InstanceHolder {
        public static final BFactory INSTANCE = new BFactory();

        public static BFactory getInstance() {
            return INSTANCE;
        }
    }
}
