/*
 * Keeps one label's text tied to an attribute of the current-location item: each model change
 * gives the label a new filter model that answers its text descriptor from that attribute.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLDEVRCurrentLocationItemView;

import app.model.ModelReader;
import app.text.Control;

public final class ChargeLabelUpdater implements Model.Listener {
    public final ModelReader modelReader;
    public final NavLabel label;
    public final NavLDEVRCurrentLocationItemView.Attribute attribute;

    @Override
    public final void onChanged() {
        Control control = this.label;
        Class<NavLabel.Attribute> cls = NavLabel.Attribute.class;
        ModelReader reader = this.modelReader;
        // Only TEXT_DESCRIPTOR is mapped, to the attribute this updater was built for, and it is
        // read through the stored reader.
        control.setModel(new com.obsatro.navui.core.FilterModel(reader, cls).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, this.attribute));
    }

    public ChargeLabelUpdater(ModelReader modelReader, NavLabel label, NavLDEVRCurrentLocationItemView.Attribute attribute) {
        this.modelReader = modelReader;
        this.label = label;
        this.attribute = attribute;
    }
}
