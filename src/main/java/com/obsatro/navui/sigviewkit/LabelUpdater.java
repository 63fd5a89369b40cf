/*
 * Keeps one label's text tied to an attribute of the destination item: on each model change the
 * label gets a new filter model that answers its text descriptor from that attribute.
 * SigLDEVRDestinationItemView creates one per bound label.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLDEVRDestinationItemView;

import app.model.ModelReader;
import app.text.Control;

public final class LabelUpdater implements Model.Listener {
    public final ModelReader modelReader;
    public final NavLabel label;
    public final NavLDEVRDestinationItemView.Attribute attribute;

    @Override
    public final void onChanged() {
        Control control = this.label;
        Class<NavLabel.Attribute> cls = NavLabel.Attribute.class;
        ModelReader reader = this.modelReader;
        // Only TEXT_DESCRIPTOR is mapped, and it is read through the reader given at construction.
        control.setModel(new com.obsatro.navui.core.FilterModel(reader, cls).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, this.attribute));
    }

    public LabelUpdater(ModelReader modelReader, NavLabel label, NavLDEVRDestinationItemView.Attribute attribute) {
        this.modelReader = modelReader;
        this.label = label;
        this.attribute = attribute;
    }
}
