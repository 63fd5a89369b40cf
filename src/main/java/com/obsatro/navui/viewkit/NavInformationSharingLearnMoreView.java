/*
 * Declares the typed attributes that drive an information-sharing learn-more screen. Each enum
 * constant names one model entry and the Java class its value must have, and getType reports that
 * class back to the model. Each link comes as a text attribute paired with a ClickListener
 * attribute. Every constant gets the same empty callback configuration.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavInformationSharingLearnMoreView extends ViewWrapper<NavInformationSharingLearnMoreView.Attribute> {

    public enum Attribute implements Model.Attribute {

        /**
         * Attribute {@code CharSequence}.
         * Header text (headline) for the info sharing learn more view.
         */
        HEADER_LABEL_TEXT(CharSequence.class),
        /**
         * Attribute {@code Boolean}.
         * Sets background to transparent (true or false)
         */
        TRANSPARENT_BACKGROUND(Boolean.class),

        /**
         * INFO_TEXT and the link pairs below have no javadoc of their own: each *_TEXT holds a
         * CharSequence and its matching *_CLICK_LISTENER holds a ClickListener.
         */
        INFO_TEXT(CharSequence.class),

        GENERAL_LINK_TEXT(CharSequence.class),

        GENERAL_LINK_CLICK_LISTENER(ClickListener.class),

        SERVICES_LINK_TEXT(CharSequence.class),

        SERVICES_LINK_CLICK_LISTENER(ClickListener.class),

        MY_DRIVE_LINK_TEXT(CharSequence.class),

        MY_DRIVE_LINK_CLICK_LISTENER(ClickListener.class),

        ACCOUNT_LINK_TEXT(CharSequence.class),

        ACCOUNT_LINK_CLICK_LISTENER(ClickListener.class),

        FEATURES_LINK_TEXT(CharSequence.class),

        FEATURES_LINK_CLICK_LISTENER(ClickListener.class),

        OTHER_SERVICES_LINK_TEXT(CharSequence.class),

        OTHER_SERVICES_LINK_CLICK_LISTENER(ClickListener.class),

        HELPING_US_LINK_TEXT(CharSequence.class),

        HELPING_US_LINK_CLICK_LISTENER(ClickListener.class);

        /**
         * valueClass is set once in the constructor and is public, so callers can read it directly
         * as well as through getType.
         */
        public final Class<?> valueClass;

        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
