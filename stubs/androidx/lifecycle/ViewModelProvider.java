// Stand-in for androidx lifecycle-viewmodel (not served as a jar): one view model per class and owner.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class ViewModelProvider {
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    public static class NewInstanceFactory implements Factory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                return modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

    /**
     * Models stay in this static map, which nothing here empties, so onCleared never runs; the
     * library keeps them per owner and clears them when the owner is finished.
     */
    private static final Map<Object, Map<Class<?>, ViewModel>> STORES = new HashMap<>();
    private final Object owner;
    private final Factory factory;

    /** Uses the owner's default factory when it names one. */
    public ViewModelProvider(ViewModelStoreOwner owner) {
        this(owner, owner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory()
                : new NewInstanceFactory());
    }

    public ViewModelProvider(Object owner, Factory factory) {
        this.owner = owner;
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        Map<Class<?>, ViewModel> store = STORES.computeIfAbsent(owner, k -> new HashMap<>());
        ViewModel model = store.get(modelClass);
        if (model == null) {
            model = factory.create(modelClass);
            store.put(modelClass, model);
        }
        return (T) model;
    }
}
