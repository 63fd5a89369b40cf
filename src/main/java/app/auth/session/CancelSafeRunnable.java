package app.auth.session;

public final class CancelSafeRunnable implements Runnable {
    public final InstallRequest request;

    @Override
    public final void run() {
        InstallRequest installRequest = this.request;
        // A cancelled request skips the state-machine update, so a late post after cancelling does
        // nothing.
        if (!installRequest.isCancelled()) {
            installRequest.retryStateMachine.update();
        }
    }

    public CancelSafeRunnable(InstallRequest installRequest) {
        this.request = installRequest;
    }
}
