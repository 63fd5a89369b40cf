/*
 * Base for a crash reporter that plugs the handler from createHandler into an ErrorHandler. stop
 * builds a CrashListener around it, lazily and only once, and adds it as a callback. flushReports
 * removes that callback, and the installed flag makes repeated calls of either a no-op. identify
 * and start do nothing.
 */
package app.usage.reporting;

import app.settings.ErrorHandler;
import app.settings.ReportSink;
import app.util.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

public abstract class CrashReporterBase implements ReportSink {
   public final ErrorHandler crashDelegate;
   /**
    * Created on the first stop and reused across later stop and flushReports cycles.
    */
   public ErrorHandler.ErrorCallback crashListener;
   /**
    * True while crashListener is registered with crashDelegate.
    */
   public boolean installed;

   public CrashReporterBase(ErrorHandler crashDelegatingApplication) {
      Intrinsics.checkNotNullParameter(crashDelegatingApplication, "crashDelegatingApplication");
      this.crashDelegate = crashDelegatingApplication;
   }

   @Override
   public final void flushReports() {
      boolean debugCrash = DebugFlags.DEBUG_CRASH;

      if (this.installed) {
          ErrorHandler delegate = this.crashDelegate;
          ErrorHandler.ErrorCallback listener = this.crashListener;
          if (listener == null) {
             // stop assigns crashListener before setting installed, so this branch only runs if
             // the public field was cleared from outside.
             Intrinsics.throwUninitializedPropertyAccessException("crashListener");
             throw null;
          }

          delegate.removeCallback2(listener);
          this.installed = false;
      }

   }

   public abstract Thread.UncaughtExceptionHandler createHandler();

   @Override
   public void identify(String userName) {
   }

   @Override
   public void start() {
   }

   @Override
   public final void stop() {
      boolean debugCrash = DebugFlags.DEBUG_CRASH;

      if (!this.installed) {
         if (this.crashListener == null) {
            // Keep a silent default handler in place while the reporting handler is created, then restore the previous one
            Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(SilentExceptionHandler.INSTANCE);
            this.crashListener = new CrashListener(this.createHandler());
            // Any default handler that createHandler installed is overwritten by this restore.
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
         }

         this.installed = true;
          ErrorHandler delegate = this.crashDelegate;
          ErrorHandler.ErrorCallback listener = this.crashListener;
          if (listener == null) {
             Intrinsics.throwUninitializedPropertyAccessException("crashListener");
             throw null;
          }

          delegate.addCallback2(listener);
      }
   }
}
