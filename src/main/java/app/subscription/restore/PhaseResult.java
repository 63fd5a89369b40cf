/*
 * Outcomes a restoring phase reports; RestoringFlow picks the next step from each.
 */
package app.subscription.restore;

public enum PhaseResult {
    NO_SUBSCRIPTION_RESTORED, EXPIRING_SUBSCRIPTION_RESTORED, VALID_SUBSCRIPTION_RESTORED, USER_SIGNED_IN, SIGN_IN_AS_ANOTHER_USER, CONTINUE_FLOW_WITH_CURRENT_USER, FINISH_RESTORING
}
