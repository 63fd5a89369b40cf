/*
 * Pairs a uuid with an optional integer index, as produced by parseRouteElementId. Equality and
 * hashing cover both fields, so the same uuid with index null and with index 0 are different keys.
 */
package app.route.restriction.ui;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/**
 * Route element uuid with an optional index.
 */
public final class RouteElementKey {
    public final UUID uuid;
    /**
     * Null when the id had no index part.
     */
    public final Integer index;

    public RouteElementKey(UUID uuid, Integer index) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        this.uuid = uuid;
        this.index = index;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RouteElementKey)) {
            return false;
        }
        RouteElementKey routeElementKey = (RouteElementKey) obj;
        return Intrinsics.areEqual(this.uuid, routeElementKey.uuid) && Intrinsics.areEqual(this.index, routeElementKey.index);
    }

    @Override
    public int hashCode() {
        UUID uuid = this.uuid;
        int i = 0;
        // Uses the usual 31-multiplier scheme: a uuid hash h with index 3 gives 31*h + 3, and a
        // null index adds 0, giving 31*h.
        int hashCode = (uuid != null ? uuid.hashCode() : 0) * 31;
        Integer index = this.index;
        if (index != null) {
            i = index.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DecodedRouteElementData(uuid=");
        builder.append(this.uuid);
        builder.append(", index=");
        builder.append(this.index);
        builder.append(")");
        return builder.toString();
    }
}
