// Stand-in for androidx.lifecycle.ViewModelStore: view models of one owner by key.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class ViewModelStore {
    public ViewModelStore() {
    }

    private final Map<String, ViewModel> map = new HashMap<>();

    ViewModel get(String key) {
        return map.get(key);
    }

    void put(String key, ViewModel model) {
        map.put(key, model);
    }

    public final void clear() {
        for (ViewModel m : map.values()) m.clear();
        map.clear();
    }
}
