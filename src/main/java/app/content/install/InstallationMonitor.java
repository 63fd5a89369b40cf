/*
 * Holds the state and session id of one app-resource installation, which installCallback updates
 * when the transfer ends. ScreenLauncher first cancels the task by sessionId with this callback,
 * then maps state to the status of the progress screen.
 */
package app.content.install;

import app.auth.session.SessionState;
import app.core.model.VoiceService;
import app.request.error.StorageError;
import app.transfer.TransferStates;
import app.transfer.TransferListeners;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Monitors an installation request for App Resources and maintains a state for it.
 */
public final class InstallationMonitor {

    /**
     * Set to -1 until a session is recorded; each terminal callback below resets it to 0.
     */
    public long sessionId = -1L;
    /**
     * NOT_STARTED makes ScreenLauncher continue without showing a screen.
     */
    public InstallState state = InstallState.NOT_STARTED;

    /* Updates the state when the installation has finished, failed or was cancelled. */
    public final TransferListeners.ResultListener installCallback = new TransferListeners.ResultListener() {
        @Override
        public void onResult(TransferStates requestState) {
            // Intermediate results only pass null checks; state and sessionId are left unchanged.
            Intrinsics.checkNotNullParameter(requestState, "requestState");
            InstallationMonitor monitor = InstallationMonitor.this;
            Intrinsics.checkNotNullExpressionValue(((SessionState) requestState).mStatus, "requestState.status");
            Objects.requireNonNull(monitor);
        }

        @Override
        public void onDone(Void result) {
            InstallationMonitor monitor = InstallationMonitor.this;
            monitor.state = InstallState.SUCCESS;
            monitor.sessionId = 0L;
        }

        @Override
        public void onError2(VoiceService.Callback2.ErrorInfo<StorageError> responseError) {
            Intrinsics.checkNotNullParameter(responseError, "responseError");
            InstallationMonitor monitor = InstallationMonitor.this;
            monitor.state = InstallState.ERROR;
            monitor.sessionId = 0L;
        }

        @Override
        public void onCancel() {
            InstallationMonitor monitor = InstallationMonitor.this;
            // Cancellation is recorded as ERROR, the same as a failure, so the screen gets the
            // same status for both.
            monitor.state = InstallState.ERROR;
            monitor.sessionId = 0L;
        }
    };

    /**
     * Possible states of the installation.
     */
    public enum InstallState {
        /**
         * ScreenLauncher switches on ordinal, so this order must be kept: 0 NOT_STARTED, 1
         * IN_PROGRESS, 2 ERROR, 3 SUCCESS.
         */
        NOT_STARTED,
        IN_PROGRESS,
        ERROR,
        SUCCESS
    }
}
