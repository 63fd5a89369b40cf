/*
 * Declares the attributes of a time-and-distance view, with every quantity given as a
 * QuantityDescriptor: a primary travel time, a secondary travel time and a travel distance. Only
 * the secondary time has its own Visibility2 attribute, so the primary time and the distance have
 * no visibility switch here.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.quantity.QuantityDescriptor;
import app.navview.Visibility2;

public interface NavLDEVRTimeAndDistanceView extends NavModelReaderView<NavLDEVRTimeAndDistanceView.Attribute> {

    enum Attribute implements Model.Attribute {

        TIME_TO_TRAVEL_PRIMARY(QuantityDescriptor.class),

        TIME_TO_TRAVEL_SECONDARY(QuantityDescriptor.class),

        SECONDARY_QUANTITY_VISIBILITY(Visibility2.class),

        DISTANCE_TO_TRAVEL(QuantityDescriptor.class);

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
