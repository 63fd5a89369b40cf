/*
 * Supplies one-argument functions that bind a planning option item's title and click listener to
 * route-options model keys. Given a FilterModel2, invoke adds both filters and returns the chained
 * result. SigPassengerRoutePlanningView passes one constant per option item to bindFilteredView.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.viewkit.NavPassengerRoutePlanningOptionItemView;

import app.model.FilterModel2;
import app.navview.RouteOptionsModelKey;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Maps one option item's title and click listener to RouteOptionsModelKey attributes. kind selects the
 * item; ADD_TO_MY_ROUTES is 2 and REORDER_STOPS is 1.
 */
public final class OptionItemFilter extends Lambda implements kotlin.jvm.functions.Function1 {
    // Selects which option item's attributes this filter maps
    public final int kind;

    /**
     * ADD_STOP, kind 0, is handled by the final else branch of invoke.
     */
    public static final OptionItemFilter ADD_STOP = new OptionItemFilter(0);
    public static final OptionItemFilter ADD_TO_MY_ROUTES = new OptionItemFilter(2);
    public static final OptionItemFilter REORDER_STOPS = new OptionItemFilter(1);

    /**
     * Gives the Lambda base an arity of 1 for the single argument of invoke.
     */
    public OptionItemFilter(int kind) {
        super(1);
        this.kind = kind;
    }

    /**
     * Each kind adds exactly two filters, the title first and then the click listener, and returns
     * the model from the second addFilter. For example, kind 1 maps OPTION_TITLE to
     * REORDER_STOPS_OPTION_TEXT and CLICK_LISTENER to OPTIONS_REORDER_STOPS_CLICK_LISTENER.
     */
    @Override
    public final Object invoke(Object filter) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                // An argument that is not a FilterModel2 fails at this cast, before the null check
                // runs.
                FilterModel2 filterModel = (FilterModel2) filter;
                Intrinsics.checkNotNullParameter(filterModel, "filter");
                return filterModel.addFilter(NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute.OPTION_TITLE, RouteOptionsModelKey.REORDER_STOPS_OPTION_TEXT).addFilter(NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute.CLICK_LISTENER, RouteOptionsModelKey.OPTIONS_REORDER_STOPS_CLICK_LISTENER);
            } else if (i == 2) {
                FilterModel2 filterModel = (FilterModel2) filter;
                Intrinsics.checkNotNullParameter(filterModel, "filter");
                return filterModel.addFilter(NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute.OPTION_TITLE, RouteOptionsModelKey.ADD_TO_MY_ROUTES_TEXT).addFilter(NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute.CLICK_LISTENER, RouteOptionsModelKey.OPTIONS_ADD_TO_MY_ROUTES_CLICK_LISTENER);
            } else {
                // Kinds other than 0, 1 and 2 throw a NullPointerException.
                throw null;
            }
        } else {
            FilterModel2 filterModel = (FilterModel2) filter;
            Intrinsics.checkNotNullParameter(filterModel, "filter");
            return filterModel.addFilter(NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute.OPTION_TITLE, RouteOptionsModelKey.ADD_STOP_OPTION_TEXT).addFilter(NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute.CLICK_LISTENER, RouteOptionsModelKey.OPTIONS_ADD_STOP_CLICK_LISTENER);
        }
    }
}
