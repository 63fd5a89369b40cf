package app.billing.model;

import kotlin.jvm.internal.Intrinsics;

public final class Subscription {

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Subscription) {
                // Every comparison is between two nulls, so any two Subscription instances compare
                // equal.
                if (Intrinsics.areEqual((Object) null, null) && Intrinsics.areEqual((Object) null, null) && Intrinsics.areEqual((Object) null, null) && Intrinsics.areEqual((Object) null, null) && Intrinsics.areEqual((Object) null, null)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Constant hash code, consistent with equals treating all instances as equal.
        return 0;
    }

    @Override
    public String toString() {
        return "Subscription(id=null, type=null, name=null, isAutoRenewing=false, validUntil=null, state=null)";
    }

    public enum SubscriptionSource {STORE, SDL, LCMS, TRIAL}
}
