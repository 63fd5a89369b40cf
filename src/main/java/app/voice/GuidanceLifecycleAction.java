/*
 * Dispatches one of three teardown steps for a GuidanceAudioController, chosen by kind: kind 0
 * unsets the player callback, kind 1 removes the route message listener, and kind 2 stops the
 * player. Any other kind throws, and a non-controller owner fails the cast.
 */
package app.voice;

import app.util.Action;

public final class GuidanceLifecycleAction implements Action {
    public final int kind;
    public final Object owner;

    public GuidanceLifecycleAction(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        switch (kind) {
        case 0:
            ((GuidanceAudioController) owner).guidancePrompt.unsetCallback(((GuidanceAudioController) owner).guidanceAudioListener);
            break;
        case 1:
            ((GuidanceAudioController) owner).currentRoute
                    .removeMessageListener(((GuidanceAudioController) owner).routeInstructionListener);
            break;
        case 2:
            ((GuidanceAudioController) owner).guidancePrompt.stop();
            break;
        default:
            throw null;
        }
    }
}
