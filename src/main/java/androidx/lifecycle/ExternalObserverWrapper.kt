/*
 * Wraps an observer so that a value is forwarded only when the live data's version has risen past
 * the last version seen, starting from the version at construction.
 */
package androidx.lifecycle

open class ExternalObserverWrapper<T>(val observer: Observer<in T>, val liveData: ExternalLiveData<T>) : Observer<T> {
    private var mLastVersion: Int

    init {
        this.mLastVersion = this.liveData.version
    }

    override fun onChanged(value: T) {
        if (this.mLastVersion >= this.liveData.version) {
            return
        }

        this.mLastVersion = this.liveData.version
        this.observer.onChanged(value)
    }

    open fun isAttachedTo(owner: LifecycleOwner): Boolean {
        return false
    }
}
