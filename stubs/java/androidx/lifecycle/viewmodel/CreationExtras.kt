// Stand-in for androidx.lifecycle:lifecycle-viewmodel (AAR only) CreationExtras and
// MutableCreationExtras: typed extras handed to a ViewModel factory.
package androidx.lifecycle.viewmodel

abstract class CreationExtras internal constructor() {
    internal val map: MutableMap<Key<*>, Any?> = mutableMapOf()

    interface Key<T>

    abstract operator fun <T> get(key: Key<T>): T?

    object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }
}

class MutableCreationExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {
    init {
        map.putAll(initialExtras.map)
    }

    operator fun <T> set(key: Key<T>, t: T) {
        map[key] = t
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = map[key] as T?
}
