/*
 * Immutable record of one subscription: id, source, name, renewal flag, optional expiry and a
 * numeric state, all held in final fields. Equality, hashing and the string form all cover the
 * same six fields, so two instances built from equal values compare equal and hash alike. This
 * lets them serve as set members or map keys.
 */
package app.billing.model;

import kotlin.jvm.internal.Intrinsics;

public final class Subscription {

    public final String id;

    /** Where the subscription comes from (the store, a car, the licence server, a trial). */
    public final SubscriptionSource type;

    public final String name;

    public final boolean isAutoRenewing;

    /** Its expiry; null for one that does not expire. */
    public final org.threeten.bp.Instant validUntil;

    /**
     * Boxed, so it may be null when no state is known.
     */
    public final Integer state;

    public Subscription(final String id, final SubscriptionSource type, final String name, final boolean isAutoRenewing,
            final org.threeten.bp.Instant validUntil, final Integer state) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.isAutoRenewing = isAutoRenewing;
        this.validUntil = validUntil;
        this.state = state;
    }

    /**
     * Yields an instance with every reference field null and isAutoRenewing false.
     */
    public Subscription() {
        this(null, null, null, false, null, null);
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits to true; otherwise all six fields must match, with
        // Intrinsics.areEqual treating two nulls as equal.
        if (this != o) {
            if (o instanceof Subscription) {
                final Subscription other = (Subscription) o;
                if (Intrinsics.areEqual(id, other.id) && Intrinsics.areEqual(type, other.type) && Intrinsics.areEqual(name, other.name)
                        && isAutoRenewing == other.isAutoRenewing && Intrinsics.areEqual(validUntil, other.validUntil)
                        && Intrinsics.areEqual(state, other.state)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, keeping hashCode consistent with equals.
        return java.util.Objects.hash(id, type, name, isAutoRenewing, validUntil, state);
    }

    @Override
    public String toString() {
        return "Subscription(id=" + id + ", type=" + type + ", name=" + name + ", isAutoRenewing=" + isAutoRenewing
                + ", validUntil=" + validUntil + ", state=" + state + ")";
    }

    public enum SubscriptionSource {STORE, SDL, LCMS, TRIAL}
}
