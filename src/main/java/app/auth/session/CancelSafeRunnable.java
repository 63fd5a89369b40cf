package app.auth.session;

public final class CancelSafeRunnable implements Runnable {
    public final InstallRequest request;

    @Override
    public final void run() {
        InstallRequest installRequest = this.request;
        // A cancelled request skips the release, since cancel() already released the tracker, so a
        // late post after cancelling does nothing.
        if (!installRequest.isCancelled()) {
            installRequest.stateMachine.execute();
        }
    }

    public CancelSafeRunnable(InstallRequest installRequest) {
        this.request = installRequest;
    }
}
