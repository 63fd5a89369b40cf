/*
 * Adapts a Thread.UncaughtExceptionHandler to the ErrorHandler callback: each error goes straight
 * to the wrapped handler, the callback returns false, and it reports the REPORTING phase.
 */
package app.usage.reporting;

import app.settings.ErrorHandler;

import kotlin.jvm.internal.Intrinsics;

public final class CrashListener implements ErrorHandler.ErrorCallback {
   public final Thread.UncaughtExceptionHandler handler;

   public CrashListener(Thread.UncaughtExceptionHandler exceptionHandler) {
      Intrinsics.checkNotNullParameter(exceptionHandler, "exceptionHandler");
      this.handler = exceptionHandler;
   }

   @Override
   public boolean handleError(Thread thread, Throwable throwable) {
      Intrinsics.checkNotNullParameter(thread, "thread");
      Intrinsics.checkNotNullParameter(throwable, "throwable");
      this.handler.uncaughtException(thread, throwable);
      return false;
   }

   @Override
   public ErrorHandler.ErrorPhase getPhase() {
      return ErrorHandler.ErrorPhase.REPORTING;
   }
}
