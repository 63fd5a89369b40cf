/*
 * Mutable state object that RestoringFlow passes, as the same instance, to every phase's start;
 * instances compare by their single flag, and toString prints that flag.
 */
package app.subscription.restore;

public final class SubscriptionRestoringState {
    public boolean isRestoringPurchaseWithEndingSubscription;

    public SubscriptionRestoringState(boolean isRestoringPurchaseWithEndingSubscription) {
        this.isRestoringPurchaseWithEndingSubscription = isRestoringPurchaseWithEndingSubscription;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal to itself, or to another instance with the same flag value.
        if (this != obj) {
            return (obj instanceof SubscriptionRestoringState) && isRestoringPurchaseWithEndingSubscription == ((SubscriptionRestoringState) obj).isRestoringPurchaseWithEndingSubscription;
        }
        return true;
    }

    @Override
    public int hashCode() {
        boolean z = isRestoringPurchaseWithEndingSubscription;
        // Hashes true to 1 and false to 0, matching equals.
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    @Override
    public String toString() {
        return "SubscriptionRestoringState(isRestoringPurchaseWithEndingSubscription=" + isRestoringPurchaseWithEndingSubscription + ")";
    }
}
