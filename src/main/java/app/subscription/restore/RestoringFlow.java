/*
 * Drives the subscription-restore flow as a chain of phases, holding only the current one.
 * startLogin enters UserLoginPhase; each phase reports a PhaseResult to onPhaseFinished, which
 * builds and starts the next phase with the same shared SubscriptionRestoringState. pause and
 * resume forward the host's lifecycle to the current phase, so results produced while paused are
 * delivered later.
 */
package app.subscription.restore;

import app.context.AppContext;
import app.util.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

public final class RestoringFlow implements RestoringController, PhaseResultListener {

    public final SubscriptionRestoringState subscriptionRestoringState;
    public final SubscriptionRestoredListener subscriptionRestoredListener;
    public final AppContext appContext;
    /**
     * Null before startLogin and after FINISH_RESTORING or CONTINUE_FLOW_WITH_CURRENT_USER; pause
     * and resume then do nothing.
     */
    public RestoringPhase currentPhase;

    public RestoringFlow(AppContext appContext, SubscriptionRestoringState subscriptionRestoringState,
        SubscriptionRestoredListener subscriptionRestoredListener) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;

        Intrinsics.checkNotNullParameter(subscriptionRestoringState, "subscriptionRestoringState");
        this.subscriptionRestoringState = subscriptionRestoringState;

        Intrinsics.checkNotNullParameter(subscriptionRestoredListener, "subscriptionRestoredListener");
        this.subscriptionRestoredListener = subscriptionRestoredListener;
    }

    @Override
    public void pause() {
        RestoringPhase it = currentPhase;
        if (it != null) {
            it.pause();
        }
    }

    @Override
    public void resume() {
        RestoringPhase it = currentPhase;
        if (it != null) {
            if (DebugFlags.DEBUG_UI) {
                String s = "resuming to phase " + it + " and delivering a result";
            }
            // Order matters: the flag is cleared first so actions run now deliver at once,
            // finishAction (for example the refetch in SubscriptionRestorePhase) runs next, and
            // resumeAction then replays any result or launch saved while paused.
            it.paused = false;
            it.finishAction.invoke();
            it.resumeAction.invoke();
        }
    }

    public final void transitionTo(RestoringPhase restoringPhase) {
        if (DebugFlags.DEBUG_UI) {
            String message = "transitionTo " + restoringPhase;
        }
        // Assigned before start because start may finish synchronously, as UserLoginPhase does
        // when already signed in; that re-enters onPhaseFinished, which sets the next phase, and
        // assigning afterwards would overwrite it with the finished one.
        this.currentPhase = restoringPhase;
        restoringPhase.start(subscriptionRestoringState);
    }

    @Override
    public void onPhaseFinished(PhaseResult phaseFinishedResult) {
        Intrinsics.checkNotNullParameter(phaseFinishedResult, "phaseFinishedResult");

        switch (phaseFinishedResult) {
            case NO_SUBSCRIPTION_RESTORED:
                transitionTo(new ValidSubscriptionPhase(appContext, this));
                break;
            case EXPIRING_SUBSCRIPTION_RESTORED:
                transitionTo(new EndingSubscriptionPhase(appContext, this));
                break;
            case VALID_SUBSCRIPTION_RESTORED:
                transitionTo(new SuccessfullyRestoredPhase(appContext, this));
                break;
            case FINISH_RESTORING:
                // Ends the flow and notifies the listener; CONTINUE_FLOW_WITH_CURRENT_USER below
                // also clears the phase but notifies no one.
                this.currentPhase = null;
                this.subscriptionRestoredListener.onSubscriptionRestored();
                break;
            case USER_SIGNED_IN:
                transitionTo(new SubscriptionRestorePhase(appContext, this));
                break;
            case SIGN_IN_AS_ANOTHER_USER:
                transitionTo(new UserLoginPhase(appContext, this));
                break;
            case CONTINUE_FLOW_WITH_CURRENT_USER:
                this.currentPhase = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void startLogin() {
        transitionTo(new UserLoginPhase(appContext, this));
    }
}
