package app.regions2;

import app.braremex.ext.UpdateTags;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Parameters of an updatable-regions search: the radius around the position, taken from its builder.
 */
public final class SearchRadiusParameters implements UpdateTags {
    public final int radius;

    public SearchRadiusParameters(Builder builder, DefaultConstructorMarker marker) {
        this.radius = builder.radius;
    }

    public static final class Builder implements UpdateTags.UpdateTag {
        public int radius;
    }
}
