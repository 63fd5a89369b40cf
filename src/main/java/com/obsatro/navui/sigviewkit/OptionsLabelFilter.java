package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.controlport.NavLabel;

import app.model.FilterModel2;
import app.navview.MasterController;

import o0.v.c.k;
import o0.v.c.l;

/**
 * Single shared filter that gives the options label its text from OPTIONS_BUTTON_TEXT.
 */
public final class OptionsLabelFilter extends l implements o0.v.b.l<FilterModel2<NavLabel.Attribute, MasterController>, Object> {
    public static final OptionsLabelFilter INSTANCE = new OptionsLabelFilter();

    public OptionsLabelFilter() {
        super(1);
    }

    @Override
    public Object g(Object obj) {
        FilterModel2 filterModel2 = (FilterModel2) obj;
        k.e(filterModel2, "filter");
        return filterModel2.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, MasterController.OPTIONS_BUTTON_TEXT);
    }
}
