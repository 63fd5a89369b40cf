package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.Visibility2;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Interface for the share location panel view.
 *
 * The panel can show information about the progress of the current route and a small
 * description of the destination, or a small description of the current location.
 */
public interface NavShareLocationPanelView
extends NavModelReaderView<NavShareLocationPanelView.ShareLocationProperty> {
    /**
     * Enumeration of the properties of the share location panel.
     * The arrival info part of the panel contains information about the progress of the
     * current route, such as estimated time of arrival, distance and time to the arrival point
     * and a destination. These items can All be hidden by using
     * {@link #ARRIVAL_INFO_PANEL_VISIBILITY}.
     * The current location part of the panel contains information about the current location.
     * These items can All be hidden by using {@link #CURRENT_LOCATION_PANEL_VISIBILITY}.
     */
    public enum ShareLocationProperty implements Model.Attribute {
        /**
         * Title of the panel.
         */
        TITLE(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /**
         * Estimated time of arrival description text (e.g. "15:12").
         */
        ETA(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /**
         * Estimated time and distance to arrival description text (e.g. "14min (45km)").
         */
        DESTINATION(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /**
         * Determine if the arrival info part of the panel is shown or not.
         * When shown it contains the estimated time of arrival, estimated time and distance to
         * arrival and the destination.
         */
        ARRIVAL_INFO_PANEL_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),
        /**
         * Description of the POI name.
         */
        POI_NAME(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /**
         * Description of the POI address.
         */
        POI_ADDRESS(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /**
         * Determine if the current location part of the panel is shown or not.
         * When shown it contains a description of the current location.
         */
        CURRENT_LOCATION_PANEL_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),
        /**
         * Description of the text of the contact button.
         */
        CONTACT_BUTTON_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /**
         * The click listener for the contact button.
         */
        CONTACT_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        /**
         * The click listener for the keyboard button.
         */
        KEYBOARD_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class));
        /**
         * The class of attribute values
         */
        public KClass<?> valueClass;

        /**
         * valueClass is not final, so unlike the other enums it can be reassigned after
         * construction, which changes what getType returns.
         */
        private ShareLocationProperty(KClass<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * Returns a Class converted from the stored b<?>.
         */
        @Override
        public Class<?> getType() {
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(valueClass);
        }
        /**
         * Only the empty callback configuration is supplied.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
