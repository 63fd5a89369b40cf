package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.Visibility2;

import o0.v.c.x;
import o0.z.b;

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
        TITLE(x.a(StringDescriptor.class)),
        /**
         * Estimated time of arrival description text (e.g. "15:12").
         */
        ETA(x.a(StringDescriptor.class)),
        /**
         * Estimated time and distance to arrival description text (e.g. "14min (45km)").
         */
        DESTINATION(x.a(StringDescriptor.class)),
        /**
         * Determine if the arrival info part of the panel is shown or not.
         * When shown it contains the estimated time of arrival, estimated time and distance to
         * arrival and the destination.
         */
        ARRIVAL_INFO_PANEL_VISIBILITY(x.a(Visibility2.class)),
        /**
         * Description of the POI name.
         */
        POI_NAME(x.a(StringDescriptor.class)),
        /**
         * Description of the POI address.
         */
        POI_ADDRESS(x.a(StringDescriptor.class)),
        /**
         * Determine if the current location part of the panel is shown or not.
         * When shown it contains a description of the current location.
         */
        CURRENT_LOCATION_PANEL_VISIBILITY(x.a(Visibility2.class)),
        /**
         * Description of the text of the contact button.
         */
        CONTACT_BUTTON_TEXT(x.a(StringDescriptor.class)),
        /**
         * The click listener for the contact button.
         */
        CONTACT_BUTTON_CLICK_LISTENER(x.a(ClickListener.class)),
        /**
         * The click listener for the keyboard button.
         */
        KEYBOARD_BUTTON_CLICK_LISTENER(x.a(ClickListener.class));
        /**
         * The class of attribute values
         */
        public b<?> valueClass;

        /**
         * valueClass is not final, so unlike the other enums it can be reassigned after
         * construction, which changes what getType returns.
         */
        private ShareLocationProperty(b<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * Returns a Class converted from the stored b<?>.
         */
        @Override
        public Class<?> getType() {
            return m0.a.k0.a.G(valueClass);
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
