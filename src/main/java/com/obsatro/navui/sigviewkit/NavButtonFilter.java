/*
 * Supplies the mapping functions that bind a NavButton's properties to route-options model keys.
 * Each constant is a one-argument Kotlin function: given a FilterModel2, invoke adds
 * property-to-key filters for one button and returns the result of the last addFilter call.
 * SigPassengerRoutePlanningView passes these constants to bindFilteredControl, one per button.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.controlport.NavButton;

import app.model.FilterModel2;
import app.navview.RouteOptionsModelKey;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Maps one button's properties to RouteOptionsModelKey attributes. kind picks the button, and the
 * numbers match the switch in g, not the order of the constants.
 */
public final class NavButtonFilter extends Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Kinds 0 to 3 map only the click listener, so ADD_WAYPOINT, MORE, REORDER_WAYPOINT and
     * OPTIONS_BACK each add one filter.
     */
    public static final NavButtonFilter ADD_WAYPOINT = new NavButtonFilter(0);

    public static final NavButtonFilter MORE = new NavButtonFilter(1);

    public static final NavButtonFilter REORDER_WAYPOINT = new NavButtonFilter(2);

    public static final NavButtonFilter OPTIONS_BACK = new NavButtonFilter(3);

    /**
     * PLAN_ROUTE maps the text and the click listener. SEND_TO_DRIVER below also maps the enabled
     * state and a listener for clicks while disabled.
     */
    public static final NavButtonFilter PLAN_ROUTE = new NavButtonFilter(5);

    public static final NavButtonFilter SEND_TO_DRIVER = new NavButtonFilter(4);

    // Selects which button's attributes this filter maps
    public final int kind;

    public NavButtonFilter(int i) {
        // Gives the Kotlin Lambda base an arity of 1, matching the single argument of invoke.
        super(1);
        this.kind = i;
    }

    /**
     * The argument is cast to FilterModel2 before the null check. A wrong type fails with
     * ClassCastException, and null fails the Kotlin parameter check naming filter. Kinds other
     * than 0 to 5 throw a NullPointerException.
     */
    @Override
    public final Object invoke(Object filter) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                FilterModel2 filterModel = (FilterModel2) filter;
                Intrinsics.checkNotNullParameter(filterModel, "filter");
                return filterModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, RouteOptionsModelKey.MORE_BUTTON_CLICK_LISTENER);
            } else if (i == 2) {
                FilterModel2 filterModel = (FilterModel2) filter;
                Intrinsics.checkNotNullParameter(filterModel, "filter");
                return filterModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, RouteOptionsModelKey.REORDER_WAYPOINT_BUTTON_CLICK_LISTENER);
            } else if (i == 3) {
                FilterModel2 filterModel = (FilterModel2) filter;
                Intrinsics.checkNotNullParameter(filterModel, "filter");
                return filterModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, RouteOptionsModelKey.OPTIONS_BACK_BUTTON_CLICK_LISTENER);
            } else if (i == 4) {
                FilterModel2 filterModel = (FilterModel2) filter;
                Intrinsics.checkNotNullParameter(filterModel, "filter");
                // Each addFilter returns a model that accepts the next filter, so the four
                // mappings chain in one expression: text, click listener, enabled, then the
                // disabled-click listener.
                return filterModel.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, RouteOptionsModelKey.SEND_TO_DRIVER_BUTTON_TEXT).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, RouteOptionsModelKey.SEND_TO_DRIVER_BUTTON_CLICK_LISTENER).addFilter(NavButton.ButtonProperty.ENABLED, RouteOptionsModelKey.SEND_TO_DRIVER_BUTTON_ENABLED).addFilter(NavButton.ButtonProperty.DISABLED_CLICKABLE_CLICK_LISTENER, RouteOptionsModelKey.SEND_TO_DRIVER_BUTTON_DISABLED_CLICK_LISTENER);
            } else if (i == 5) {
                FilterModel2 filterModel = (FilterModel2) filter;
                Intrinsics.checkNotNullParameter(filterModel, "filter");
                return filterModel.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, RouteOptionsModelKey.PLAN_ROUTE_BUTTON_TEXT).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, RouteOptionsModelKey.PLAN_ROUTE_BUTTON_CLICK_LISTENER);
            } else {
                throw null;
            }
        } else {
            FilterModel2 filterModel = (FilterModel2) filter;
            Intrinsics.checkNotNullParameter(filterModel, "filter");
            return filterModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, RouteOptionsModelKey.ADD_WAYPOINT_BUTTON_CLICK_LISTENER);
        }
    }
}
