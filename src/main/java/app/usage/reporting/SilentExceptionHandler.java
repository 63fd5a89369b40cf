/*
 * Uncaught-exception handler that ignores every exception; CrashReporterBase uses its INSTANCE as
 * a temporary default handler.
 */
package app.usage.reporting;

public final class SilentExceptionHandler implements Thread.UncaughtExceptionHandler {
   public static final SilentExceptionHandler INSTANCE = new SilentExceptionHandler();

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
    }
}
