/*
 * Static hooks for attach, detach, start and stop; each body is empty, so calling them with any
 * argument, null included, does nothing.
 */
package d.a.a.route.lifecycle;

public final class LifecycleHelper {

    public static void onAttach(Lifecycle lifecycle) {
    }
    public static void onDetach(Lifecycle lifecycle) {
    }

    public static void onStart(Lifecycle lifecycle) {
    }

    public static void onStop(Lifecycle lifecycle) {
    }
}
