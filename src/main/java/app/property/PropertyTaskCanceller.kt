/*
 * Releases the wrapped PropertyTask when the Rx subscription is disposed.
 */
package app.property;

import com.obsatro.navui.taskkit.property.PropertyTask;

import io.reactivex.functions.Cancellable;

internal class PropertyTaskCanceller(
    private val task: PropertyTask
) : Cancellable {
    override fun cancel() {
        task.release()
    }
}
