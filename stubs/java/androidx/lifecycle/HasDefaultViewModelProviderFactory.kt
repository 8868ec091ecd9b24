// Stand-in for androidx.lifecycle:lifecycle-viewmodel (AAR only) HasDefaultViewModelProviderFactory.
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

interface HasDefaultViewModelProviderFactory {
    val defaultViewModelProviderFactory: ViewModelProvider.Factory

    val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty
}
