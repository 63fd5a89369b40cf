/*
 * Binds the options label's text descriptor to the OPTIONS_BUTTON_TEXT model key through one
 * shared stateless instance.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.controlport.NavLabel;

import app.model.FilterModel2;
import app.navview.RouteOptionsModelKey;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OptionsLabelFilter extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final OptionsLabelFilter INSTANCE = new OptionsLabelFilter();

    public OptionsLabelFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object filter) {
        // An argument that is not a FilterModel2 fails at the cast; null fails the check naming
        // filter.
        FilterModel2 filterModel = (FilterModel2) filter;
        Intrinsics.checkNotNullParameter(filterModel, "filter");
        return filterModel.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, RouteOptionsModelKey.OPTIONS_BUTTON_TEXT);
    }
}
