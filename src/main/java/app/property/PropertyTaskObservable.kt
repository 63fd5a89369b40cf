package app.property;

import com.obsatro.navui.taskkit.property.PropertyTask;

import app.core.GeoCoderException;
import app.core.TaskContext;

import m0.a.h0.a.c;
import m0.a.h0.e.c.d_2;
import m0.a.k;
import m0.a.m;

internal class PropertyTaskObservable(
    private val taskKit: TaskContext
) : m<String> {

    /**
     * Subscribes by creating a property task, requesting component 1 and tying task release to
     * disposal.
     */
    override fun a(emitter: k<String>) {
        val listener = PropertyTaskListener(emitter)
        val createEmitter = emitter as d_2.a<String>

        // If the emitter is already disposed, no task is created, so nothing needs releasing.
        if (createEmitter.h0()) return

        try {
            val task = taskKit.newTask(
                PropertyTask::class.java
            ) as PropertyTask
            task.removeListener(listener)

            // Request the properties of component 1
            task.setComponents(
                1.toShort()
            )
            // Release the task when the emitter is disposed
            c.m(createEmitter, m0.a.h0.a.a(PropertyTaskCanceller(task)))
        } catch (exception: GeoCoderException) {
            // Creation failure is delivered as an error to the subscriber instead of being thrown.
            createEmitter.e(exception)
        }
    }
}
