package app.nav.eta;

public final class ReturnToFlowRunnable implements Runnable {

    /** The report action whose success toast has been shown. */
    public final SpeedCameraReportAction owner;

    public ReturnToFlowRunnable(SpeedCameraReportAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Registers the report action again as a listener on its app context.
        SpeedCameraReportAction screen = owner;
        screen.hostContext.addListener(screen);
    }
}
