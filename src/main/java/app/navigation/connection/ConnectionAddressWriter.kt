package app.navigation.connection

import android.content.Context
import app.core.ConnectionConfiguration
import app.core.TaskContext
import app.kit.AppKit
import app.systemport.SystemApplication
import d.j.a.e
import d.j.a.k.c
import java.io.IOException
import java.io.Writer

class ConnectionAddressWriter(val context: Context) : e.n {
    @Throws(IOException::class)
    override fun a(frag: c, out: Writer) {
        // This cast throws if the application object is not a SystemApplication.
        val app = context.applicationContext as SystemApplication
        // Every acquire here is matched by the release at the end of this method.
        val appKit: AppKit = app.acquireAppKit()
        val system: TaskContext.SystemAdaptationSource = appKit.taskKit.systemAdaptation
        val c: ConnectionConfiguration = system.connectionConfiguration
        // A null name falls through to the else branch and throws.
        val addr: String? = frag.a()
        // Only "connector" and "welnenix" are accepted; any other name throws instead of writing.
        when (addr) {
            "connector" -> {
                out.write(c.user)
            }
            "welnenix" -> {
                out.write(c.path)
            }
            else -> throw IllegalArgumentException("Unexpected address name: $addr")
        }
        // The kit is only handed back after a successful write.
        app.releaseAppKit(appKit)
    }
}
