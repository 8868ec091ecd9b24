// Stand-in for androidx.lifecycle:lifecycle-viewmodel-savedstate (AAR only) SavedStateHandlesVM:
// the SavedStateHandles of one owner by key.
package androidx.lifecycle

class SavedStateHandlesVM : ViewModel() {
    val handles = mutableMapOf<String, SavedStateHandle>()
}
