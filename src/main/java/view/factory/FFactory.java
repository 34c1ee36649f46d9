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
public final class FFactory implements h_2<FView> {
    public static FFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static FView newInstance() {
        return new FView();
    }

    @Override
    public FView get() {
        // Each call builds a fresh FView; nothing is cached.
        return newInstance();
    }

    public static final class InstanceHolder {
        public static final FFactory INSTANCE = new FFactory();

        public static FFactory getInstance() {
            return INSTANCE;
        }
    }
}
