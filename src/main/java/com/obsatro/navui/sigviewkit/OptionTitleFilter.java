/*
 * Supplies the filter step that binds a NavLabel to the option-title text. A shared lambda of
 * arity 1 takes a FilterModel2 and maps the label's TEXT_DESCRIPTOR onto OPTION_TITLE.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.viewkit.NavPassengerRoutePlanningOptionItemView;

import app.model.FilterModel2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OptionTitleFilter extends Lambda<Object> implements Function1<FilterModel2<NavLabel.Attribute, NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute>, Object> {
    /**
     * One stateless instance is enough, so callers pass INSTANCE rather than creating new ones.
     */
    public static final OptionTitleFilter INSTANCE = new OptionTitleFilter();

    public OptionTitleFilter() {
        // Arity 1 matches the single FilterModel2 argument of invoke.
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(FilterModel2<NavLabel.Attribute, NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute> filter) {
        FilterModel2<NavLabel.Attribute, NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute> filterModel = filter;
        Intrinsics.checkNotNullParameter(filterModel, "filter");
        // Returns whatever addFilter yields, so the caller gets the filtered model back.
        return filterModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute.OPTION_TITLE);
    }
}
