/*
 * LifecycleManager subclass that adds nothing and inherits phase running unchanged.
 */
package app.lifecycle;

public final class BasicLifecycleManager extends LifecycleManager {
}
