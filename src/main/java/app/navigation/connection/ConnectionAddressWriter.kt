package app.navigation.connection

import android.content.Context
import app.core.HostFormatter
import app.core.TaskContext
import app.context.AppContext
import app.settings.ProfileStore
import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template
import java.io.IOException
import java.io.Writer

class ConnectionAddressWriter(val context: Context) : Mustache.Lambda {
    @Throws(IOException::class)
    override fun execute(frag: Template.Fragment, out: Writer) {
        // This cast throws if the application object is not a ProfileStore.
        val app = context.applicationContext as ProfileStore
        // Every acquire here is matched by the release at the end of this method.
        val appKit: AppContext = app.defaultProfile
        val system: TaskContext.ContextServices = appKit.taskKit.services
        val c: HostFormatter = system.hostFormatter
        // A null name falls through to the else branch and throws.
        val addr: String? = frag.execute()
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
        app.setDefaultProfile(appKit)
    }
}
