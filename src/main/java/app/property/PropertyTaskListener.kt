/*
 * Turns a PropertyTask result into a single Maybe outcome; component-load notices are ignored.
 */
package app.property;

import com.obsatro.navui.taskkit.property.PropertyTask;

import app.tasks.RouteOptionsParser;

import io.reactivex.MaybeEmitter;

internal class PropertyTaskListener(
    private val emitter: MaybeEmitter<String>
) : PropertyTask.PropertyListener {

    override fun onComponentsLoaded(
        componentIds: ShortArray
    ) {
        // no op
    }

    override fun onPropertyLoaded(
        properties: RouteOptionsParser?
    ) {
        // Null completes the Maybe empty. Otherwise it emits label, intValueThree and intValueTwo
        // joined by dots, so label "v" with 4 and 2 gives "v.4.2".
        when (properties) {
            null -> emitter.onComplete()
            else -> emitter.onSuccess("${properties.label}.${properties.intValueThree}.${properties.intValueTwo}")
        }
    }
}
