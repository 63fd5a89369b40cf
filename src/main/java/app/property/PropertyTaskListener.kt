package app.property;

import com.obsatro.navui.taskkit.property.PropertyTask;

import app.tasks.RouteOptionsParser;

import m0.a.h0.e.c.d_2;
import m0.a.k;

/**
 * Bridges property callbacks onto a single-value emitter of String.
 */
internal class PropertyTaskListener(
    private val emitter: k<String>
) : PropertyTask.PropertyListener {

    override fun onComponentsLoaded(
        componentIds: ShortArray
    ) {
        // no op
    }

    override fun onPropertyLoaded(
        properties: RouteOptionsParser?
    ) {
        // A null result completes the emitter without a value; otherwise it emits
        // "label.intValueThree.intValueTwo".
        when (properties) {
            null -> (emitter as d_2.a<String>).d()
            else -> (emitter as d_2.a<String>).g("${properties.label}.${properties.intValueThree}.${properties.intValueTwo}")
        }
    }
}
