/*
 * Model listener that reacts to the SHOW_ROUTEBUTTONS attribute of the find-alternative-route
 * view. When the attribute is true it hands off to the view's ASR visibility update; otherwise it
 * hides the bottom buttons and, if logging is on, records an analytics event.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigFindAlternativeRouteView;
import com.obsatro.navui.viewkit.NavFindAlternativeRouteView;

import app.navview.Visibility2;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

public final class FindAlternativeRouteUpdater implements Model.Listener {
    public final SigFindAlternativeRouteView findAlternativeRouteView;

    public FindAlternativeRouteUpdater(SigFindAlternativeRouteView sigFindAlternativeRouteView) {
        this.findAlternativeRouteView = sigFindAlternativeRouteView;
    }

    @Override
    public final void onChanged() {
        // Boxed read with no default, so the value can be null.
        Boolean showRouteButtons = this.findAlternativeRouteView.model.getBoolean(NavFindAlternativeRouteView.FindAlternativeRouteAttribute.SHOW_ROUTEBUTTONS);
        // Only an explicit TRUE takes this branch; null and false both fall through to hiding the
        // buttons.
        if (Boolean.TRUE.equals(showRouteButtons)) {
            this.findAlternativeRouteView.updateAsrVisibility();
            return;
        }
        SigFindAlternativeRouteView.setButtonsVisibility(this.findAlternativeRouteView.bottomButtons, Visibility2.GONE);
        // The event is recorded only when action logging is enabled.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.FIND_ALTERNATIVE_BUTTONS_HIDDEN);
        }
    }
}
