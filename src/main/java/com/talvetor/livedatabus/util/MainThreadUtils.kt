/*
 * Returns true only when the calling thread's Looper is the main Looper.
 */
package com.talvetor.livedatabus.util

import android.os.Looper

object MainThreadUtils {
fun isMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}
}
