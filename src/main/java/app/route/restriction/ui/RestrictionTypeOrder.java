/*
 * Maps a horizon point to the sort key used to choose which of several points at the same location
 * gets a marker. Each point kind, and for physical points each restriction subtype, is matched to
 * a timeline element. The element's style is loaded from the owning overlay's application context,
 * and its priority is returned negated, so an ascending comparison puts higher priorities first.
 */
package app.route.restriction.ui;

import com.obsatro.navui.viewkit.NavTimelineView;

import app.horizon.HorizonPoint;
import app.horizon.Restriction;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Extends Kotlin's one-argument Lambda so it can be passed to compareBy alongside the other
 * selectors.
 */
public final class RestrictionTypeOrder extends Lambda<Comparable<?>> implements Function1<HorizonPoint, Comparable<?>> {
    public final RouteRestrictionOverlay owner;

    public RestrictionTypeOrder(RouteRestrictionOverlay routeRestrictionOverlay) {
        super(1);
        this.owner = routeRestrictionOverlay;
    }

    @Override
    public Comparable<?> invoke(HorizonPoint horizonPoint) {
        NavTimelineView.TimelineElement timelineElement;
        Intrinsics.checkNotNullParameter(horizonPoint, "restriction");
        RouteRestrictionOverlay routeRestrictionOverlay = this.owner;
        Objects.requireNonNull(routeRestrictionOverlay);
        // Any point or restriction kind not matched below ends in NoWhenBranchMatchedException, so
        // such a point cannot be sorted.
        if (horizonPoint instanceof HorizonPoint.DangerousGoodsPoint) {
            timelineElement = NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_DANGEROUS_GOODS;
        } else if (horizonPoint instanceof HorizonPoint.PhysicalRestrictionPoint) {
            Restriction restriction = ((HorizonPoint.PhysicalRestrictionPoint) horizonPoint).restriction;
            if (restriction instanceof Restriction.MeasuredRestriction.WeightRestriction) {
                timelineElement = NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_WEIGHT;
            } else if (restriction instanceof Restriction.MeasuredRestriction.AxleWeightRestriction) {
                timelineElement = NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_AXLE_WEIGHT;
            } else if (restriction instanceof Restriction.MeasuredRestriction.LengthRestriction) {
                timelineElement = NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_LENGTH;
            } else if (restriction instanceof Restriction.MeasuredRestriction.WidthRestriction) {
                timelineElement = NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_WIDTH;
            } else if (restriction instanceof Restriction.MeasuredRestriction.HeightRestriction) {
                timelineElement = NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_HEIGHT;
            } else if (restriction instanceof Restriction.NoTrucksRestriction) {
                timelineElement = NavTimelineView.TimelineElement.VEHICLE_RESTRICTION_NO_TRUCKS;
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } else if (horizonPoint instanceof HorizonPoint.LowEmissionZonePoint) {
            // Matches on the zoneEnd ordinal: 0 gives the entry element and 1 gives the exit
            // element.
            int ordinal = ((HorizonPoint.LowEmissionZonePoint) horizonPoint).zoneEnd.ordinal();
            if (ordinal == 0) {
                timelineElement = NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_ENTRY;
            } else if (ordinal == 1) {
                timelineElement = NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_EXIT;
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } else {
            throw new NoWhenBranchMatchedException();
        }
        timelineElement.loadStyle(routeRestrictionOverlay.applicationContext);
        // Negating makes the highest priority the lowest key. Priorities 5 and 2 give -5 and -2,
        // so minWithOrNull in the overlay keeps the priority-5 point when the earlier selector
        // ties.
        return Integer.valueOf(-timelineElement.priority);
    }
}
