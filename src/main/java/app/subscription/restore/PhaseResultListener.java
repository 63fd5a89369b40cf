/*
 * Receives a finished phase's result; RestoringFlow implements it to pick the next phase.
 */
package app.subscription.restore;

public interface PhaseResultListener {
    void onPhaseFinished(PhaseResult result);
}
