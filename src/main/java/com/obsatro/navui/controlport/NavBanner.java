package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.Control;
import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.Visibility2;

/**
 * Control definition for a banner component
 *
 */
public interface NavBanner extends Control<NavBanner.BannerProperty> {

    /** Type representing attributes of a NavBanner. */
    enum BannerProperty implements Model.Attribute {
        /** {@link StringDescriptor} : Text of the primary message to display. */
        PRIMARY_MESSAGE(StringDescriptor.class),
        /** {@link StringDescriptor} : Text of the secondary message to display. */
        SECONDARY_MESSAGE(StringDescriptor.class),
        /** {@link ClickListener} : Callback for a click on the primary message. */
        MESSAGE_CLICK_LISTENER(ClickListener.class),
        /** {@link DrawableDescriptor} : Banner icon to display. */
        ICON(DrawableDescriptor.class),
        /** {@link Visibility2} : Visibility of the banner icon. */
        ICON_VISIBILITY(Visibility2.class),
        /** {@link StringDescriptor} : Text for the banner action button. */
        ACTION_BUTTON_TEXT(StringDescriptor.class),
        /** {@link Visibility2} : Visibility of the banner action button. */
        ACTION_BUTTON_VISIBILITY(Visibility2.class),
        /** {@link ClickListener} : Callback for a click on the banner action button. */
        ACTION_BUTTON_CLICK_LISTENER(ClickListener.class),
        /** {@link Visibility2} : Visibility of the banner cancel button. */
        CANCEL_BUTTON_VISIBILITY(Visibility2.class),
        /** {@link ClickListener}: Callback for a click on the banner cancel button. */
        CANCEL_BUTTON_CLICK_LISTENER(ClickListener.class);
        /**
         * Empty constant list terminator after the semicolon; harmless.
         */
        ;

        /**
         * Each attribute records the value type callers must store for it.
         */
        private BannerProperty(Class<?> clz) {
            valueType = clz;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Click listeners are passed in as values; nothing is written back to the model.
            return ModelConfigs.emptyConfig(this);
        }

        public final Class<?> valueType;
    }

}
