// Stand-in for androidx.lifecycle:lifecycle-viewmodel (AAR only) ViewModel: an object kept in a
// ViewModelStore and told when the store is cleared.
package androidx.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
