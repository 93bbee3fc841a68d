/*
 * The contract for a keyed event: observe with or without a lifecycle, remove an observer, and
 * dispatch nullable values.
 */
package com.talvetor.livedatabus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface LiveDataEventApi<T>{
    fun observeForever2(observer: Observer<T>)
    fun removeObserver2(observer: Observer<T>)
    fun dispatchValue(value: T?)
    fun observe2(lifecycleOwner: LifecycleOwner, observer: Observer<T>)
}
