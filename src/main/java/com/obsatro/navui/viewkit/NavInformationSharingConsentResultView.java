package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

/**
 * Screen contract for the result step of information sharing consent, with title, message and two
 * buttons.
 */
public interface NavInformationSharingConsentResultView extends ViewWrapper<NavInformationSharingConsentResultView.Attribute> {

    /**
     * Each text attribute has a matching Visibility2 attribute for title and message, while the
     * button attributes have none.
     */
    public enum Attribute implements Model.Attribute {

        /**
         * Attribute {@code CharSequence}.
         * Title text for the consent result view.
         */

        TITLE (CharSequence.class),

        /**
         * Attribute {@code Visibility2}.
         * Title text visibility for the consent result view.
         */

        TITLE_TEXT_VISIBILITY(Visibility2.class),

        /**
         * Attribute {@code CharSequence}.
         * Text for the consent result view.
         */

        MESSAGE_TEXT(CharSequence.class),

        /**
         * Attribute {@code Visibility2}.
         * Message text visibility for the consent result view.
         */

        MESSAGE_TEXT_VISIBILITY(Visibility2.class),

        /**
         * Attribute {@code CharSequence}.
         * Text for the "Don't send" button
         */

        DONTSEND_BUTTON_TEXT (CharSequence.class),

        /**
         * Attribute {@code ClickListener}.
         * Click listener for the "Don't send" button
         */

        DONTSEND_BUTTON_LISTENER (ClickListener.class),

        /**
         * Attribute {@code CharSequence}.
         * Text for the "Back" button
         */

        BACK_BUTTON_TEXT (CharSequence.class),

        /**
         * Attribute {@code ClickListener}.
         * Click listener for the "Back" button
         */

        BACK_BUTTON_LISTENER (ClickListener.class);

        /**
         * Returned by getType; a value of another type does not match the declared attribute type.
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
            // The button listeners also use the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
