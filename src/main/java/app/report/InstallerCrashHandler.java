/*
 * Error callback for the preparation phase that records, for each handled error, which installer
 * package installed this app. It returns false on every path.
 */
package app.report;

import android.content.Context;

import app.settings.ErrorHandler;
import app.settings.ReportSink;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class InstallerCrashHandler implements ErrorHandler.ErrorCallback {
    public final Context context;
    public final ReportSink errorReporter;

    @Override
    public ErrorHandler.ErrorPhase getPhase() {
        return ErrorHandler.ErrorPhase.PREPARATION;
    }

    public InstallerCrashHandler(Context context, ReportSink errorReporter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(errorReporter, "errorReporter");
        this.context = context;
        this.errorReporter = errorReporter;
    }

    @Override
    public boolean handleError(Thread thread, Throwable exception) {
        Intrinsics.checkNotNullParameter(thread, "thread");
        Intrinsics.checkNotNullParameter(exception, "throwable");
        try {
            String installerPackageName = this.context.getPackageManager().getInstallerPackageName(this.context.getPackageName());
            // A null installer name is not tracked at all.
            if (installerPackageName != null) {
                this.errorReporter.track("InstallerPackageName", installerPackageName);
            }
        } catch (IllegalArgumentException e) {
            ReportSink reporter = this.errorReporter;
            String message = e.getMessage();
            if (message == null) {
                // When the exception has no message, the printed stack trace takes its place, so
                // setUserProperty always receives a non-null string.
                message = Arrays.toString(e.getStackTrace());
            }
            reporter.setUserProperty(message);
        }
        return false;
    }
}
