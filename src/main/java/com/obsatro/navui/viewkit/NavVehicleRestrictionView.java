/*
 * Declares the model attributes that drive a vehicle restriction view, each constant pairing a key
 * with the type of value it carries. Types are stored as Kotlin KClass objects and turned back
 * into Java classes each time getType is called, so the class reported comes from that mapping.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.TimelineItemData;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface NavVehicleRestrictionView extends ViewWrapper<NavVehicleRestrictionView.VehicleRestrictionProperty> {

    enum VehicleRestrictionProperty implements Model.Attribute {
        ADR_ICON_LABEL(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        ADR_ICON_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),
        CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        LENGTH(Reflection.getOrCreateKotlinClass(Integer.class)),
        DISTANCE_TO_RESTRICTION(Reflection.getOrCreateKotlinClass(QuantityDescriptor.class)),
        ELEMENT(Reflection.getOrCreateKotlinClass(TimelineItemData.class)),
        VIOLATION_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        REMAINING_DISTANCE_LABEL(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        ROUTE_OFFSET(Reflection.getOrCreateKotlinClass(Integer.class)),
        /**
         * Boolean.TYPE is the primitive boolean class, so getType reports boolean for this
         * constant rather than java.lang.Boolean, unlike the boxed classes used by every other
         * entry.
         */
        WIDE_ROUTE_BAR(Reflection.getOrCreateKotlinClass(Boolean.TYPE));

        public final KClass<?> valueType;

        private VehicleRestrictionProperty(KClass<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            // For the boxed classes above this gives back the same Java class the KClass was
            // created from, for example Integer.class for LENGTH.
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(this.valueType);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
