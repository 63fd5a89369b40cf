/*
 * Holds click listeners for the two ways of joining a track route, from departure or to the
 * nearest point. Each listener resolves its action from the app context by URI, runs it, and then
 * clears the CHOICE_FOR_TRACK_ROUTE_JOIN_ACTIVE flag in the shared home view model.
 */
package app.nav.ui;

import android.net.Uri;
import android.view.View;

import app.context.AppContext;
import app.text.ClickListener;
import com.obsatro.navui.appkit.action.CreateFromTrackToNearestPointAction;
import com.obsatro.navui.appkit.action.CreateFromTrackWithDepartureAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

public final class TrackRouteButtons {
    public final AppContext appContext;
    public final Model<NavHomeView.HomeViewAttribute> model;

    public TrackRouteButtons(Model<NavHomeView.HomeViewAttribute> model, AppContext appContext) {
        this.model = model;
        this.appContext = appContext;
    }

    /**
     * Inner class, so each listener reaches the context and model of its enclosing instance.
     */
    public final class TrackDepartureListener implements ClickListener {
        @Override
        public void onClick(View view) {
            ((CreateFromTrackWithDepartureAction) TrackRouteButtons.this.appContext.resolveItem(Uri.parse("action://CreateFromTrackWithDeparture"))).execute();
            // The flag is cleared only after execute returns, so an exception from the action
            // leaves it set.
            TrackRouteButtons.this.model.putBoolean(NavHomeView.HomeViewAttribute.CHOICE_FOR_TRACK_ROUTE_JOIN_ACTIVE, false);
        }
    }

    public final class TrackNearestPointListener implements ClickListener {
        @Override
        public void onClick(View view) {
            ((CreateFromTrackToNearestPointAction) TrackRouteButtons.this.appContext.resolveItem(Uri.parse("action://CreateFromTrackToNearestPoint"))).execute();
            // Same order as the departure listener: run the action first, then clear the flag.
            TrackRouteButtons.this.model.putBoolean(NavHomeView.HomeViewAttribute.CHOICE_FOR_TRACK_ROUTE_JOIN_ACTIVE, false);
        }
    }
}
