/*
 * Defines the model attribute keys for a search notification view: message text, icon, a clickable
 * label and its click listener. Each constant stores the Java class that its value must have.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;
import app.text.ClickListener;

public interface NavSearchNotificationView extends ViewWrapper<NavSearchNotificationView.Attributes>, FocusProvider {
    enum Attributes implements Model.Attribute {

        /**
         * Message text value
         *
         * Type: {@link StringDescriptor}
         */
        MESSAGE_TEXT(StringDescriptor.class),

        /**
         * Icon drawable
         *
         * Type: {@link DrawableDescriptor}
         */
        ICON_DRAWABLE(DrawableDescriptor.class),

        /**
         * Label of the clickable text.
         *
         * Type: {@link StringDescriptor}
         */
        CLICKABLE_TEXT(StringDescriptor.class),

        /**
         * Listener for the clickable text.
         *
         * Type: {@link ClickListener}
         */
        ON_CLICK_LISTENER(ClickListener.class);

        public Class<?> valueType;

        /**
         * Keeps the class passed by each constant so that getType can report it; for example,
         * ICON_DRAWABLE reports DrawableDescriptor.
         */
        Attributes(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Each key gets its callback factory from ModelConfigs.emptyConfig, built for that
            // constant.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
