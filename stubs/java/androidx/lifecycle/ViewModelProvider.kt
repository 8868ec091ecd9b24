// Stand-in for androidx.lifecycle:lifecycle-viewmodel (AAR only) ViewModelProvider: the factory
// types and the VIEW_MODEL_KEY extra.
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

open class ViewModelProvider {
    interface Factory {
        fun <T : ViewModel> create(modelClass: Class<T>): T =
            throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")

        fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = create(modelClass)
    }

    open class NewInstanceFactory : Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()

        companion object {
            @JvmField
            val VIEW_MODEL_KEY: CreationExtras.Key<String> = object : CreationExtras.Key<String> {}
        }
    }
}
