/*
 * Declares a tracker-control type with two nested, empty marker interfaces.
 */
package app.guidance.instructions;

public interface AlternativeRouteProvider extends TrackerControl {
    interface Callback {

    }

    interface Listener {

    }
}
