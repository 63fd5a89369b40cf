/*
 * Replays a visual cue when the transition runs this runnable, after a 1000 ms delay.
 */
package app.hearing;

import app.transition.TransitionHost;

public final class VisualCueRetryListener implements TransitionHost.TransitionRunnable {

    public final HearingImpairedController.VisualCueHolder controller;

    public VisualCueRetryListener(final HearingImpairedController.VisualCueHolder controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showAfterDelay(1000);
    }

}
