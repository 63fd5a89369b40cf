package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavHomeMobileView;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavTimelineView;

import app.screen.NavUtils;
import app.util.DebugFlags;
import app.navview.TimelineItemData;
import app.navview.ViewHost;

import java.util.List;

/**
 * Mobile home view that switches the ETA panel's click handling depending on the mobile layout state and on waypoints in the timeline.
 */
public class MobileHomeView extends SigHomeView implements NavHomeMobileView {

    /**
     * Re-applies the current layout state whenever the timeline elements change.
     */
    public final Model.Listener timelineListener2 = new Model.Listener() {
        @Override
        public void onChanged() {
            // Passing the stored state makes only the waypoint check able to cause a change,
            // because the active flag is unchanged.
            setMobileLayoutEnabled(active);
        }
    };

    public final NavEtaPanelView etaPanel2;
    public boolean active = false;
    public boolean hasWaypoint = false;

    public MobileHomeView(final ViewHost viewContext, final Context context, final AttributeSet attributeSet, final int defStyleId) {
        super(viewContext, context, attributeSet, defStyleId);

        etaPanel2 = findViewTyped(R.id.navui_etaPanel);
    }

    @Override
    public void setMobileLayoutEnabled(final boolean aActive) {
        // Check for waypoints
        boolean aHasWaypoint = false;
        // A missing timeline list is read as empty, so no waypoint is found and the panel can only
        // be clickable in the mobile layout.
        for (final TimelineItemData t : NavUtils.orEmpty(model.<List<TimelineItemData>>getObject(NavHomeView.HomeViewAttribute.TIMELINE_ELEMENTS))) {
            if (NavTimelineView.TimelineElement.WAYPOINT.equals(t.getTimelineElement())) {
                aHasWaypoint = true;
                break;
            }
        }

        // Check if any change is needed.
        if ((active != aActive) || (hasWaypoint != aHasWaypoint)) {

            // Memorize statuses.
            active = aActive;
            hasWaypoint = aHasWaypoint;

            // The view is only touched when the mode or the waypoint state actually differs, so
            // repeated calls with the same values do nothing.
            final View oView = etaPanel2.getView();
            if (active) { // mobile layout: panel is clickable and long-clickable
                oView.setClickable(true);
                oView.setLongClickable(true);
                if (DebugFlags.DEBUG_UI) {
                }
            } else { // otherwise only clickable when a waypoint is present
                // Outside the mobile layout, long clicks are always turned off and plain clicks
                // follow the waypoint state.
                oView.setClickable(hasWaypoint);
                oView.setLongClickable(false);
                if (DebugFlags.DEBUG_UI) {
                }
            }
        }
    }

    @Override
    public void setModel(final Model<NavHomeView.HomeViewAttribute> aModel) {
        super.setModel(aModel);
        if (model != null) {
            // The listener is added after the superclass has stored the model; a null model adds
            // no listener.
            model.addModelChangedListener(NavHomeView.HomeViewAttribute.TIMELINE_ELEMENTS, timelineListener2);
        }
    }
}
