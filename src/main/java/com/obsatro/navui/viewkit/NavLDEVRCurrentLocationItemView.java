/*
 * Declares the attributes of a current-location list item: a location string, a charging-stop
 * count and a charge percentage. The stop count and the charge percentage each have their own
 * Visibility2 attribute. Text arrives as StringDescriptor values rather than raw character
 * sequences.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.Visibility2;

public interface NavLDEVRCurrentLocationItemView extends NavModelReaderView<NavLDEVRCurrentLocationItemView.Attribute> {

    /**
     * As a member of an interface, this enum is implicitly public even without the modifier.
     */
    enum Attribute implements Model.Attribute {

        CURRENT_LOCATION(StringDescriptor.class),

        NUM_CHARGING_STOPS(StringDescriptor.class),

        NUM_CHARGING_STOPS_VISIBILITY(Visibility2.class),

        CURRENT_CHARGE_PERCENTAGE(StringDescriptor.class),

        CURRENT_CHARGE_VISIBILITY(Visibility2.class);

        public final Class<?> valueClass;

        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

    }

}
