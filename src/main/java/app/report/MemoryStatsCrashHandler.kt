/*
 * Records heap and device memory figures into the report sink whenever an error reaches this
 * callback, which runs in the PREPARATION phase of the error handler. Its handleError always
 * returns false.
 */
package app.report

import android.app.ActivityManager
import android.content.Context
import android.text.format.Formatter
import app.settings.ErrorHandler
import app.settings.ReportSink

class MemoryStatsCrashHandler(private val context: Context, private val errorReporter: ReportSink) :
        ErrorHandler.ErrorCallback {

    override fun getPhase(): ErrorHandler.ErrorPhase = ErrorHandler.ErrorPhase.PREPARATION

    override fun handleError(thread: Thread, throwable: Throwable): Boolean {
        with(Runtime.getRuntime()) {
            // Used heap is the allocated heap minus its free part, e.g. 64 MB total with 20 MB
            // free gives "44 MB", formatted for the context's locale.
            val usedBytes = Formatter.formatShortFileSize(context, totalMemory() - freeMemory())
            errorReporter.track("memory_used", usedBytes)

            val maxBytes = Formatter.formatShortFileSize(context, maxMemory())
            errorReporter.track("memory_max", maxBytes)
        }

        // memoryClass and largeMemoryClass are the per-app heap limits in megabytes, recorded as
        // plain numbers.
        with(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager) {
            errorReporter.track("memory_class", memoryClass.toString())
            errorReporter.track("memory_class_large", largeMemoryClass.toString())
            with(ActivityManager.MemoryInfo()) {
                // getMemoryInfo fills the passed object in place, so lowMemory is only valid after
                // this call.
                getMemoryInfo(this)
                errorReporter.track("memory_is_low", lowMemory.toString())
            }
        }

        return false
    }

}
