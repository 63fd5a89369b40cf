/*
 * Declares the keys for a message view with two icon ids, a message, three buttons and a skip
 * action. Each constant binds a value class that getType hands back, and every key gets its
 * callback factory from ModelConfigs.emptyConfig.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.text.ClickListener;

/**
 * View wrapper whose model is keyed by GarlaRoProperty; each key declares the class its value
 * must have.
 */
public interface NavGarlaRoView extends ViewWrapper<NavGarlaRoView.GarlaRoProperty>
{

    public enum GarlaRoProperty implements Model.Attribute
    {
        TOP_BASE_IMAGE_ICON_ID(Integer.class),
        TOP_COLOR_IMAGE_ICON_ID(Integer.class),
        MESSAGE_TEXT(StringDescriptor.class),
        /**
         * Button captions take CharSequence, so a plain String fits, while MESSAGE_TEXT and
         * SKIP_BUTTON_TEXT need a StringDescriptor, which a String never is.
         */
        FIRST_BUTTON_TEXT(CharSequence.class),
        FIRST_BUTTON_LISTENER(ClickListener.class),
        IS_FIRST_BUTTON_POSITIVE(Boolean.class),
        SECOND_BUTTON_TEXT(CharSequence.class),
        SECOND_BUTTON_LISTENER(ClickListener.class),
        THIRD_BUTTON_TEXT(CharSequence.class),
        THIRD_BUTTON_LISTENER(ClickListener.class),
        /**
         * Only the third button has its own visibility key.
         */
        THIRD_BUTTON_VISIBILITY(Visibility2.class),
        SKIP_BUTTON_TEXT(StringDescriptor.class),
        SKIP_BUTTON_LISTENER(ClickListener.class);

        public final Class<?> valueType;

        GarlaRoProperty(final Class<?> type)
        {
            valueType = type;
        }

        @Override
        public Class<?> getType()
        {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() { return ModelConfigs.emptyConfig(this);}
    }
}
