/*
 * Dispatches one of five teardown steps for an AlertPromptController, chosen by the kind it was
 * built with; the controller tracks these in its CompositeReleasable so that disposing it
 * unregisters its three listeners (kinds 0–2) and stops both players (kinds 3 and 4).
 */
package app.voice;

import app.util.Action;

public final class AlertLifecycleAction implements Action {
    public final int kind;
    public final Object owner;

    public AlertLifecycleAction(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        // The owner must be an AlertPromptController, or the cast throws ClassCastException; a
        // kind outside 0–4 reaches the default branch, where throw null raises a
        // NullPointerException.
        switch (kind) {
        case 0:
            ((AlertPromptController) owner).ttsPrompt.removeCallback(((AlertPromptController) owner).ttsPromptListener);
            break;
        case 1:
            ((AlertPromptController) owner).audioAlertsPrompt
                    .removeListener(((AlertPromptController) owner).alertPlaybackListener);
            break;
        case 2:
            ((AlertPromptController) owner).routeElements
                    .removeElementEventListener(((AlertPromptController) owner).routeElementListener);
            break;
        case 3:
            ((AlertPromptController) owner).ttsPrompt.stop();
            break;
        case 4:
            ((AlertPromptController) owner).audioAlertsPrompt.stop();
            break;
        default:
            throw null;
        }
    }
}
