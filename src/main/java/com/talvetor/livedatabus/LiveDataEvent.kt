/*
 * Exposes one keyed event channel over a lazily created ExternalLiveData. Observer registration
 * and removal are moved onto the main dispatcher through GlobalScope coroutines. Values are set
 * directly on the main thread and posted from other threads. Because registration is launched
 * asynchronously, an observer is not yet attached when an observe call returns, so a value
 * dispatched right after may arrive before it.
 */
package com.talvetor.livedatabus

import androidx.annotation.MainThread
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.talvetor.livedatabus.util.MainThreadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LiveDataEvent<T> constructor(val key:String):LiveDataEventApi<T>{
    /**
     * Created on the first access of liveData, so an unused event allocates no live data.
     */
    private val liveDataLazy :Lazy<ExternalLiveData<T>> = lazy<ExternalLiveData<T>> { ExternalLiveData<T>(key) }

    @MainThread
    private fun observeForeverOnMain(observer: Observer<T>) {
        liveData.observeForever(observer)
    }

    @MainThread
    private fun observeStickyForeverOnMain(observer: Observer<T>) {
        liveData.observeStickyForever(observer)
    }

    @MainThread
    private fun observeOnMain(owner: LifecycleOwner, observer: Observer<T>) {
        liveData.observe(owner, observer)
    }

    @MainThread
    private fun observeStickyOnMain(owner: LifecycleOwner, observer: Observer<T>) {
        liveData.observeSticky(owner, observer)
    }

    /**
     * Main-thread calls set the value synchronously, while other threads post it, so the value
     * lands later on the main thread.
     */
    private fun setOrPostValue(value: T?) {
        if (MainThreadUtils.isMainThread()) {
            liveData.value = value
        } else {
            liveData.postValue(value)
        }
    }

    @MainThread
    private fun removeObserverOnMain(observer: Observer<T>) {
        liveData.removeObserver(observer)
    }

    /**
     * Sticky registration is not part of LiveDataEventApi, so callers need the concrete type to
     * use it.
     */
    fun observeStickyForever(observer: Observer<T>) {
        GlobalScope.launch (context = Dispatchers.Main){
            observeStickyForeverOnMain(observer)
        }
    }

    fun observeSticky(owner: LifecycleOwner, observer: Observer<T>) {
        GlobalScope.launch (context = Dispatchers.Main){
            observeStickyOnMain(owner, observer)
        }
    }

    override fun observeForever2(observer: Observer<T>) {
        GlobalScope.launch (context = Dispatchers.Main){
            observeForeverOnMain(observer)
        }
    }

    override fun removeObserver2(observer: Observer<T>) {
        GlobalScope.launch(context = Dispatchers.Main) {
            removeObserverOnMain(observer)
        }
    }

    override fun dispatchValue(value:T?) {
        setOrPostValue(value)
    }

    override fun observe2(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
        GlobalScope.launch(context = Dispatchers.Main) {
            observeOnMain(lifecycleOwner, observer)
        }
    }

    /**
     * Each access resolves the same lazy holder, so all callers share one instance.
     */
    val liveData :ExternalLiveData<T>
        get() = liveDataLazy.value

}
