package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.TimelineItemData;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

import o0.v.c.x;
import o0.z.b;

/**
 * Every property lists the class its value must have; getType reports that class for the value set
 * under the property.
 */
public interface NavVehicleRestrictionView extends ViewWrapper<NavVehicleRestrictionView.VehicleRestrictionProperty> {

    enum VehicleRestrictionProperty implements Model.Attribute {
        ADR_ICON_LABEL(x.a(StringDescriptor.class)),
        ADR_ICON_VISIBILITY(x.a(Visibility2.class)),
        CLICK_LISTENER(x.a(ClickListener.class)),
        LENGTH(x.a(Integer.class)),
        DISTANCE_TO_RESTRICTION(x.a(QuantityDescriptor.class)),
        ELEMENT(x.a(TimelineItemData.class)),
        VIOLATION_TEXT(x.a(StringDescriptor.class)),
        REMAINING_DISTANCE_LABEL(x.a(StringDescriptor.class)),
        ROUTE_OFFSET(x.a(Integer.class)),
        /**
         * Uses the primitive boolean type, unlike the boxed Integer types of LENGTH and
         * ROUTE_OFFSET.
         */
        WIDE_ROUTE_BAR(x.a(Boolean.TYPE));

        /**
         * Holds a class reference from x.a rather than a plain Class, so getType converts it on
         * each call.
         */
        public final b<?> valueType;

        private VehicleRestrictionProperty(b<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            // Converts the stored class reference back to a plain Class for the Model.Attribute
            // contract.
            return m0.a.k0.a.G(this.valueType);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
