/*
 * One step of trip planning, run from the controller's handler. The DELAY and OVERLAY_HOLD steps
 * finish with the final state when a trip is already planned, and otherwise enter their own state.
 * The DELAY step then schedules the overlay step; the OVERLAY step always enters OVERLAY and
 * schedules the hold step, so the chain runs delay, overlay, hold.
 */
package app.nav.ui;

import app.nav.ui.TripPlanningController.PlanningState;

public final class StepRunnable implements Runnable {

    private final TripPlanningController controller;
    private final PlanningState finalStep;
    private final PlanningState currentStep;

    public StepRunnable(final TripPlanningController controller,
                 final PlanningState finalStep,
                 final PlanningState currentStep) {
        this.controller = controller;
        this.finalStep = finalStep;
        this.currentStep = currentStep;
    }

    @Override
    public final void run() {
        switch (currentStep) {
            case OVERLAY_HOLD:
                // Finish if the trip was planned during the overlay, otherwise hold it
                if (controller.tripPlanned) {
                    controller.updatePlanningState(finalStep);
                } else {
                    controller.updatePlanningState(PlanningState.OVERLAY_HOLD);
                }
                break;

            case DELAY:
                if (controller.tripPlanned) {
                    controller.updatePlanningState(finalStep);
                } else {
                    controller.updatePlanningState(PlanningState.DELAY);
                    // Handler delays are in milliseconds; for example startTime 300 and delayTime
                    // 1000 give a 700 ms wait before the overlay step.
                    controller.handler.postDelayed(controller.overlayStep,
                        controller.delayTime - controller.startTime);
                }
                break;

            // The overlay runs its full duration even if the trip is already planned; the hold
            // step then finishes it.
            case OVERLAY:
                controller.updatePlanningState(PlanningState.OVERLAY);
                controller.handler.postDelayed(controller.holdStep, controller
                    .overlayDuration);
                break;

            // STARTED, FINISHED and any other step do nothing.
            case STARTED:
            case FINISHED:
            default:
                break;
        }
    }
}
