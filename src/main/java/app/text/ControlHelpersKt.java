/*
 * Static detach, recycle and attach hooks that take a LifecycleListener; their bodies are empty,
 * so calls have no effect.
 */
package app.text;

public final class ControlHelpersKt {
    public static void onDetach(LifecycleListener lifecycleListener) {
    }

    public static void onRecycle(LifecycleListener lifecycleListener) {
    }

    public static void onAttach(LifecycleListener lifecycleListener) {
    }
}
