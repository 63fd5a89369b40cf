package app.regions2;

import app.braremex.ext.UpdateKinds;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Parameters of a relevant-regions search along a route, built from the route's builder.
 */
public final class RouteSearchParameters implements UpdateKinds {
    public final Builder builder;

    public RouteSearchParameters(Builder builder, DefaultConstructorMarker marker) {
        this.builder = builder;
    }

    public static final class Builder implements UpdateKinds.UpdateKind {
    }
}
