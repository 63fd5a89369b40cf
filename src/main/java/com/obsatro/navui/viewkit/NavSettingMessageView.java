package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;

/**
 * Message view that extends NavModelReaderView rather than ViewWrapper.
 */
public interface NavSettingMessageView extends NavModelReaderView<NavSettingMessageView.SettingMessageProperty> {

    public enum SettingMessageProperty implements Model.Attribute {

        /**
         * The message
         */
        MESSAGE(CharSequence.class),

        /**
         * The link to be appended to the message
         */
        LINK(CharSequence.class),

        /**
         * The on click listener attached on the link part of the message
         */
        ON_CLICK_LISTENER(ClickListener.class),
        
        /**
         * The drawable shown with the message
         */
        ICON(DrawableDescriptor.class),

        /**
         * true if the background of the setting message view is hidden
         */
        HIDE_BACKGROUND(Boolean.class);
        /**
         * The class of attribute values
         */
        public final Class<?> valueClass;

        /**
         * The value class is fixed per constant at declaration.
         */
        private SettingMessageProperty(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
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
