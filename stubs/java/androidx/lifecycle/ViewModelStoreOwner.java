// Stand-in for androidx.lifecycle:lifecycle-viewmodel (AAR only) ViewModelStoreOwner.
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
