/*
 * A wrapper variant whose isAttachedTo stays false; it keeps the version-gated forwarding.
 */
package androidx.lifecycle

class AlwaysExternalObserver<T>(observer: Observer<in T>, liveData: ExternalLiveData<T>) : ExternalObserverWrapper<T>(observer, liveData)
