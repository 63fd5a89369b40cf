/*
 * Creates a Maybe<String> by fetching the PropertyTask service, attaching a listener and
 * requesting component 1. Disposal releases the task, and a GeoCoderException becomes onError.
 */
package app.property;

import com.obsatro.navui.taskkit.property.PropertyTask;

import app.core.GeoCoderException;
import app.core.TaskContext;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

internal class PropertyTaskObservable(
    private val taskKit: TaskContext
) : MaybeOnSubscribe<String> {

    override fun subscribe(emitter: MaybeEmitter<String>) {
        val listener = PropertyTaskListener(emitter)
        val createEmitter = emitter

        if (createEmitter.isDisposed) return

        try {
            val task = taskKit.getService(
                PropertyTask::class.java
            ) as PropertyTask
            // The listener is attached before the request so that a result delivered synchronously
            // is not missed.
            task.addListener(listener)

            // Request the properties of component 1
            task.setComponents(
                1.toShort()
            )
            // Release the task when the emitter is disposed
            createEmitter.setCancellable(PropertyTaskCanceller(task))
        } catch (exception: GeoCoderException) {
            createEmitter.onError(exception)
        }
    }
}
