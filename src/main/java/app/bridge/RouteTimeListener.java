/*
 * Turns each batch of route elements into timeline items and publishes a total delay to
 * RouteElementsProperty. Every element goes through a TimelineItemFactory built with the
 * property's settings, and items that pass TimelineFilter.shouldShowElement are collected. The
 * rounded start times of qualifying traffic items among them are then summed. The batch id is not
 * used.
 */
package app.bridge;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.nav.ui.RouteElementAdapter;
import app.nav.ui.TimelineItemFactory;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.util.DebugFlags;
import app.util.TimelineFilter;
import app.navview.TimelineItemData;

import java.util.ArrayList;
import java.util.Collection;

public final class RouteTimeListener implements RouteElementsTask.ElementBatchListener {
    public final RouteElementsProperty owner;

    public RouteTimeListener(RouteElementsProperty owner) {
        this.owner = owner;
    }

    @Override // com.obsatro.navui.taskkit.route.RouteElementsTask.ElementBatchListener
    public final void onElementsBatch(int batchId, Collection elementSet) {
        RouteElementsProperty property = this.owner;
        // The total starts at zero for each batch and replaces the property value, so a batch
        // without qualifying items sets 0 rather than keeping an earlier sum.
        int totalTime = 0;

        if (DebugFlags.INSTANCE.getDEBUG_LOGGING()) {
            elementSet.size();
        }

        ArrayList elements = new ArrayList();
        TimelineItemFactory factory = new TimelineItemFactory(null, property.settings);

        // The raw collection is cast to RouteElement, so any other element type fails here with
        // ClassCastException.
        for (RouteElementsTask.RouteElement routeElement : (Collection<RouteElementsTask.RouteElement>) elementSet) {
            RouteElementAdapter item = factory.createTimelineItem(routeElement);
            if (TimelineFilter.shouldShowElement(item, property.settings)) {
                if (DebugFlags.INSTANCE.getDEBUG_ELEMENTS()) {
                    item.type.toString();
                }
                elements.add(item);
            } else if (DebugFlags.INSTANCE.getDEBUG_ELEMENTS()) {
                routeElement.toString();
            }
        }

        PreferenceStore settings = property.settings;

        // sums the rounded delays (start times) of shown traffic items with status 0 and a start time of at least 30
        for (Object element : elements) {
            TimelineItemData it = (TimelineItemData) element;
            if (it.getTimelineElement().isTraffic() && TimelineFilter.shouldShowElement(it, settings) && it.getStatus() == 0 && it.getStartTime() >= 30) {
                int priority = it.getPosition(); // distance to the element
                // An item with a non-positive position still counts while position plus end time
                // stays positive. Position -100 with end time 150 gives 50 and counts, while -200
                // with 150 gives -50 and is skipped.
                if (priority > 0 || it.getEndTime() + priority > 0) {
                    totalTime += NavUtils.roundToMinute(it.getStartTime());
                }
            }
        }
        property.setValue(totalTime);
    }
}
