package app.property;

import com.obsatro.navui.taskkit.property.PropertyTask;

import m0.a.g0.e;

/**
 * Disposal hook that releases the property task it was built with.
 */
internal class PropertyTaskCanceller(
    private val task: PropertyTask
) : e {
    override fun cancel() {
        task.release()
    }
}
