package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.TimelineItemData;
import app.navview.ViewWrapper;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * The View that displays an elements on a timeline that represents a Low Emission Zone on a route.
 */
public interface NavLowEmissionZoneView extends ViewWrapper<NavLowEmissionZoneView.ZoneKey> {
    /**
     * Attribute keys for a low emission zone element on the route timeline. Types are kept as
     * Kotlin classes and converted to Java classes on request.
     */
    enum ZoneKey implements Model.Attribute {
        /**
         * The ClickListener for the clickable zone.
         * ClickListener.
         */
        CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        /**
         * The timeline item representation.
         */
        ELEMENT(Reflection.getOrCreateKotlinClass(TimelineItemData.class)),
        /**
         * The element label.
         */
        ELEMENT_LABEL(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * The distance to the element string presentation.
         */
        DISTANCE_TO_ELEMENT(Reflection.getOrCreateKotlinClass(QuantityDescriptor.class)),

        /**
         * This integer value represents the offset the marker must be placed
         * compared to the start position of the element on the timeline bar.
         * Can be positive or negative.
         */
        POSITION_OFFSET(Reflection.getOrCreateKotlinClass(int.class)),

        /**
         * This integer value represents the distance that is used to warn the user
         * that the LEZ is about to start or stop.
         */
        WARNING_DISTANCE(Reflection.getOrCreateKotlinClass(int.class)),

        /**
         * This boolean indicates which version of the Zone must be used. The wide version is
         * used when set to true, the narrow one otherwise.
         */
        WIDE_ROUTE_BAR(Reflection.getOrCreateKotlinClass(boolean.class));

        public final KClass<?> keyType;

        ZoneKey(KClass<?> keyType) {
            this.keyType = keyType;
        }

        /**
         * Converts the stored Kotlin class to a Java Class on every call, so the result is not
         * cached.
         */
        @Override
        public Class<?> getType() {
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(keyType);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
