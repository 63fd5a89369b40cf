/*
 * Declares the attributes of a destination list item. The name, arrival time and charge percentage
 * are StringDescriptor values, and one Visibility2 attribute covers the destination charging part.
 * getType returns each constant's value class, and every constant shares the empty callback
 * config.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.Visibility2;

public interface NavLDEVRDestinationItemView extends NavModelReaderView<NavLDEVRDestinationItemView.Attribute> {

    enum Attribute implements Model.Attribute {

        DESTINATION_NAME(StringDescriptor.class),

        ARRIVAL_TIME(StringDescriptor.class),

        CHARGE_PERCENTAGE(StringDescriptor.class),

        DESTINATION_CHARGING_VISIBILITY(Visibility2.class);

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
