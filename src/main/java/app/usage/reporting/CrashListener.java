package app.usage.reporting;

import app.settings.ErrorHandler;

import o0.v.c.k;

public final class CrashListener implements ErrorHandler.ErrorCallback {
   public final Thread.UncaughtExceptionHandler handler;

   public CrashListener(Thread.UncaughtExceptionHandler exceptionHandler) {
      k.e(exceptionHandler, "exceptionHandler");
      this.handler = exceptionHandler;
   }

   @Override
   public boolean handleError(Thread thread, Throwable throwable) {
      k.e(thread, "thread");
      k.e(throwable, "throwable");
      this.handler.uncaughtException(thread, throwable);
      return false;
   }

   @Override
   public ErrorHandler.ErrorPhase getPhase() {
      // Always registers in the REPORTING phase.
      return ErrorHandler.ErrorPhase.REPORTING;
   }
}
