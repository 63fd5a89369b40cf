package app.util;

/**
 * A filter whose matching notifications SharedCounters counts; ToastManager tests each shown
 * notification against every registered key.
 */
public interface CounterKey {
    boolean matches(NotificationEvent event);

    String getName();
}
