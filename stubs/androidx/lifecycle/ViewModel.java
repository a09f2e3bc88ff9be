// Stand-in for androidx.lifecycle.ViewModel: base class kept across owners in a ViewModelStore.
package androidx.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
