package app.nav.eta;

public final class ReturnToFlowRunnable implements Runnable {

    public final SpeedCameraReportAction.Reporter.ReportTask owner;

    public ReturnToFlowRunnable(SpeedCameraReportAction.Reporter.ReportTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Registers the report screen again as a listener on its alert model.
        SpeedCameraReportAction screen = owner.outerTask.screen;
        screen.alertModel.addListener(screen);
    }
}
