/*
 * Guards the client's reflection framework with a terminated flag, so that registration fails fast
 * once the framework is terminated.
 */
package d.a.a.l.reflection;

import app.reflection.InterfaceHandler;
import app.reflection.ReflectionFramework;

/** Holds the client's reflection framework and refuses use once it is terminated. */
public final class FrameworkWrapper {
    public final ReflectionFramework framework;
    /**
     * Volatile so that a termination set on one thread is seen by checkState on any other.
     */
    public volatile boolean terminated;

    public FrameworkWrapper(final ReflectionFramework framework) {
        this.framework = framework;
    }

    public void checkState() {
        if (terminated) {
            throw new IllegalStateException("reflection framework already terminated");
        }
    }

    public boolean registerInterface(final int interfaceId, final int side, final Class<?> proxyType,
            final InterfaceHandler handler) {
        // Throws IllegalStateException before the framework is reached.
        checkState();
        return framework.registerInterface(interfaceId, side, proxyType, handler);
    }
}
