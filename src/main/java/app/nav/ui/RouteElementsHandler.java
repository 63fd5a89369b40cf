package app.nav.ui;

import android.content.res.Resources;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.screen.NavUtils;
import app.screens.MainHomeScreen;
import app.navview.TimelineItemData;
import app.util.DebugFlags;
import app.util.TimelineFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * RouteElementsHandler handles bulk processing of planned route elements.
 */
public final class RouteElementsHandler implements RouteElementsTask.ElementBatchListener {

    public final TimelineController owner;

    public RouteElementsHandler(TimelineController owner) {
        this.owner = owner;
    }

    /**
     * Replaces the controller's timeline elements with the filtered batch and rebuilds them; the
     * first argument is not read.
     */
    @Override
    public final void onElementsBatch(int unused, Collection<RouteElementsTask.RouteElement> elements) {
        TimelineController lib = this.owner;
        Objects.requireNonNull(lib);

        // This method needs to build the list of timeline items from the
        // given list of route elements.
        if (DebugFlags.DEBUG_LOGGING) {
            Integer size = elements.size();
        }

        // Set the maxDistance property of the route bar: elements that are
        // further away than the final destination will not need to be shown.
        RouteElementsTask.RouteElement dest = NavUtils.findFirst(elements,
                DestinationPredicate.INSTANCE);
        // Without a destination element there is no distance cap, so every element passes the
        // distance check.
        lib.maxDistance = dest == null ? Integer.MAX_VALUE : dest.getPosition();

        // Factory utility: creates RouteElementAdapter instances for each distinct type of
        // route element. Provides each RouteElementAdapter instance with the resources it needs
        // to provide complete TimelineItemData instances.
        Resources resources = lib.appHost.getSystemPort().getContext().getResources();
        TimelineItemFactory factory = new TimelineItemFactory(lib.vehicleProfile, lib.settings,
                ((MainHomeScreen) lib.navigationState).currentRoute, resources);

        // Converts the route elements to timeline items, keeping only those that should be shown
        ArrayList<TimelineItemData> result = new ArrayList<>();
        for (RouteElementsTask.RouteElement next : elements) {
            RouteElementAdapter item = factory.createTimelineItem(next);
            // Filtering uses the maxDistance set just above, so that assignment must stay before
            // this loop.
            if (TimelineFilter.shouldShowElementIn(item,
                    lib.settings, lib.maxDistance, lib.currentPosition.getSourceKind())) {
                if (DebugFlags.DEBUG_ELEMENTS) {
                    String type = item.type.toString();
                }
                result.add(item);
            } else if (DebugFlags.DEBUG_ELEMENTS) {
                String type = next.toString();
            }
        }

        // The list is replaced as a whole before rebuild, so the rebuild only ever sees a fully
        // built list.
        lib.elements = result;
        lib.rebuildTimelineElements();
    }
}
