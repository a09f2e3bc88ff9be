// Stand-in for androidx.lifecycle.ViewModelProvider: creates view models with their no-arg constructor, once per store.
package androidx.lifecycle;

public class ViewModelProvider {
    private final ViewModelStore store;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        store = owner.getViewModelStore();
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> cls) {
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + cls.getName();
        ViewModel model = store.get(key);
        if (cls.isInstance(model)) return (T) model;
        try {
            java.lang.reflect.Constructor<T> c = cls.getDeclaredConstructor();
            // Private constructors are opened too; the real default factory cannot use them and
            // throws.
            c.setAccessible(true);
            T created = c.newInstance();
            store.put(key, created);
            return created;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        }
    }
}
