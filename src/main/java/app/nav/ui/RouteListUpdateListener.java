/*
 * Builds timeline elements from each batch of horizon segments, using a factory keyed on the
 * country of the controller's last known position. It then replaces both stored lists together and
 * asks for a redraw.
 */
package app.nav.ui;

import java.util.ArrayList;
import java.util.List;

import app.core.value.TripStatus;
import app.horizon.VehicleHorizonSegment;
import app.horizon.VehicleHorizonSegmentsListener;
import app.navview.TimelineItemData;
import app.route.restriction.ui.TimelineElementFactory;
import app.util.CountryCodes;

/**
 * Keeps the vehicle horizon's segments on the timeline controller, turns them into pending
 * timeline elements for the current country and refreshes the timeline.
 */
public final class RouteListUpdateListener implements VehicleHorizonSegmentsListener {
    public final TimelineController timelineController;

    public RouteListUpdateListener(TimelineController timelineController) {
        this.timelineController = timelineController;
    }

    @Override
    public void onSegmentsReceived(List<VehicleHorizonSegment> segments) {
        final TripStatus position = this.timelineController.currentPosition;
        // Without a known position, elements are built for COUNTRY_UNKNOWN.
        final TimelineElementFactory factory = new TimelineElementFactory(
                position != null ? position.getSourceKind() : CountryCodes.CountryCode.COUNTRY_UNKNOWN, null, 2);
        final List<TimelineItemData> elements = new ArrayList<>();
        // Elements of every segment are appended, in segment order, into one flat list.
        for (final VehicleHorizonSegment segment : segments) {
            elements.addAll(factory.createTimelineElements(segment));
        }
        // Both lists are set before refreshTimeline, so the redraw sees segments and elements from
        // the same batch.
        this.timelineController.events = segments;
        this.timelineController.pendingElements = elements;
        this.timelineController.refreshTimeline();
    }
}
