package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;
import app.text.ClickListener;

/**
 * Button contract used inside the route options view. MATCH_ROUTE_BAR_STYLE picks which of two
 * neighbouring looks it copies.
 */
public interface NavRouteOptionsButtonView extends ViewWrapper<NavRouteOptionsButtonView.Attributes>, DefaultViewProvider {
    enum Attributes implements Model.Attribute {
        /**
         * StringDescriptor for the label.
         *
         * Type: {@link StringDescriptor }
         */
        TEXT_DESCRIPTOR(StringDescriptor.class),
        /**
         * Interaction listener attached to the button.
         *
         * Type: {@link ClickListener }
         */
        CLICK_LISTENER(ClickListener.class),
        /**
         * If true, the NavRouteOptionsButton is styled like the RouteOptions bars when used in the RouteOptionsView.
         * If false, the NavRouteOptionsButton is styled like the PoiCategory buttons when used in the RouteOptionsView.
         *
         * Type: {@link Boolean }
         */
        MATCH_ROUTE_BAR_STYLE(Boolean.class);

        /**
         * This is the class the model uses to validate values under each key. A Boolean key must
         * receive a Boolean, not a string.
         */
        public final java.lang.Class<?> valueType;

        Attributes(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public java.lang.Class<?> getType() {
            // Returns the class stored by the constructor.
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key uses the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }

    }
}
