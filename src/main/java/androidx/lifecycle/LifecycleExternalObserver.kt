/*
 * A lifecycle-bound wrapper that reports attachment only to its own owner; when the owner is
 * destroyed, it removes the wrapped observer from the live data's map and unregisters itself.
 */
package androidx.lifecycle

 class LifecycleExternalObserver<T>(observer: Observer<in T>, liveData: ExternalLiveData<T>, val owner: LifecycleOwner) : ExternalObserverWrapper<T>(observer, liveData), LifecycleObserver {

    override fun isAttachedTo(owner: LifecycleOwner): Boolean {
        return owner == this.owner
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        this.liveData.mObservers.remove(this.observer)
        this.owner.lifecycle.removeObserver(this)
    }
}
