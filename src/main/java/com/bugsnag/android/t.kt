/*
 * Wraps an r that is chosen once from the ConnectivityManager and the SDK level, and forwards each
 * r call to it, replacing any exception with a fixed fallback.
 */
package com.bugsnag.android

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

class t(context: Context, p: ((Boolean, String) -> Unit)?) : r {
    val a: ConnectivityManager

    val b: r
    init {
        a = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // API 24 (N) and later get s; older releases get u, which also receives the context.
        b = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            s(a, p)
        } else {
            u(context, a, p)
        }
    }


    override fun a() {
        runCatching { b.a() }
    }

    // Any failure is treated as being connected.
    override fun b(): Boolean = runCatching { b.b() }.getOrDefault(true)

    override fun c(): String = runCatching { b.c() }.getOrDefault("unknown")
}
