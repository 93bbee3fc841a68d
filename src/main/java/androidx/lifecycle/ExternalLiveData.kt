package androidx.lifecycle

import androidx.arch.core.internal.SafeIterableMap

/**
 * LiveData for the event bus, kept in this package to reach LiveData's version and observer map.
 * observe/observeForever skip the value already held (only later values arrive); the sticky forms
 * also get the current value. key names the event.
 */
open class ExternalLiveData<T>(val key: String) : MutableLiveData<T>() {

    /** LiveData's own observer map (private there), keyed by the registered observer. */
    @Suppress("UNCHECKED_CAST")
    val mObservers: SafeIterableMap<Observer<in T>, Any>
        get() {
            // The field is looked up by name on every access, so a LiveData without a private
            // "mObservers" field makes this throw NoSuchFieldException.
            val field = LiveData::class.java.getDeclaredField("mObservers")
            field.isAccessible = true
            return field.get(this) as SafeIterableMap<Observer<in T>, Any>
        }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A destroyed owner would never get values, so no wrapper is made for it.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        // The wrapper, not the caller's observer, becomes the key in mObservers; removeObserver
        // has to find it again.
        super.observe(owner, LifecycleExternalObserver(observer, this, owner))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(AlwaysExternalObserver(observer, this))
    }

    fun observeSticky(owner: LifecycleOwner, observer: Observer<T>) {
        // Registered unwrapped, so LiveData hands over the value already held once the owner is
        // active.
        super.observe(owner, observer)
    }

    fun observeStickyForever(observer: Observer<T>) {
        super.observeForever(observer)
    }

    /** Removes the observer whether it was registered plain (sticky) or wrapped. */
    override fun removeObserver(observer: Observer<in T>) {
        // Falls back to the observer itself, which is how sticky registrations are keyed.
        var registered: Observer<in T> = observer
        for (entry in mObservers) {
            val key = entry.key
            // Matched by identity; only the first matching wrapper is removed per call.
            if (key is ExternalObserverWrapper<*> && key.observer === observer) {
                registered = key
                break
            }
        }
        super.removeObserver(registered)
    }
}
