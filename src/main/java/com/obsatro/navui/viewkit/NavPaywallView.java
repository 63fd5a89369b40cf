/*
 * Declares the model attributes of a paywall screen. They cover a two-line title, a more-info
 * link, a price details list, the continue button, an already-subscriber text and icon, restore
 * purchases, and a loading message. getType returns each constant's stored class.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;

import java.util.List;

public interface NavPaywallView extends ViewWrapper<NavPaywallView.PaywallAttribute> {

    public enum PaywallAttribute implements Model.Attribute {

        TITLE(StringDescriptor.class),

        TITLE_SECOND_LINE(StringDescriptor.class),

        MORE_INFO_LINK(StringDescriptor.class),

        MORE_INFO_LINK_CLICK_LISTENER(ClickListener.class),

        /**
         * The price details are a raw List, so the element type is not recorded in the attribute.
         */
        PRICE_DETAILS_CONTAINER(List.class),

        CONTINUE_BUTTON_CLICK_LISTENER(ClickListener.class),

        CONTINUE_BUTTON_TEXT(StringDescriptor.class),

        ALREADY_SUBSCRIBER_TEXT(StringDescriptor.class),

        ALREADY_SUBSCRIBER_ICON_CLICK_LISTENER(ClickListener.class),

        RESTORE_PURCHASES_TEXT(StringDescriptor.class),

        LOADING_MESSAGE_TEXT(StringDescriptor.class),

        RESTORE_PURCHASES_CLICK_LISTENER(ClickListener.class),

        /**
         * Visibility here is a Boolean, unlike the Visibility2 keys used in other views in this
         * package.
         */
        RESTORE_PURCHASES_VISIBILITY(Boolean.class);

        public final Class<?> valueType;

        private PaywallAttribute(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
