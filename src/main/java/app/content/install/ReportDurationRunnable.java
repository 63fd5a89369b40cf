/*
 * Runs as the dispose action that SessionResultConsumer registers after scheduling a download. It
 * reads the session id the monitor stored when scheduling and passes it to isCancelled on the
 * hook's voice service.
 */
package app.content.install;

import java.util.Objects;

import app.core.model.VoiceService;

public final class ReportDurationRunnable implements Runnable
{
    public final InitializeBackgroundInstallationHook hook;

    public ReportDurationRunnable(InitializeBackgroundInstallationHook initializeBackgroundInstallationHook) {
        this.hook = initializeBackgroundInstallationHook;
    }

    @Override
    public final void run() {
        InitializeBackgroundInstallationHook initializeBackgroundInstallationHook = this.hook;
        InstallationMonitor monitor = initializeBackgroundInstallationHook.installationMonitor;
        VoiceService contentContext = initializeBackgroundInstallationHook.contentContext;
        Objects.requireNonNull(monitor);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentContext, "contentContext");
        // The session id is read at run time, not at construction, so it reflects the value
        // SessionResultConsumer stored from scheduleContent.
        long installationId = monitor.sessionId;
        // zero means no installation was started
        if (installationId != 0L) {
            contentContext.isCancelled(installationId);
        }
    }
}
