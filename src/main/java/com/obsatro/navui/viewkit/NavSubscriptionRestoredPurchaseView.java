package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;

/**
 * The view wrapper for NavSubscriptionRestoredPurchaseView.
 * This view is displayed when purchases made with another store account are restored.
 */
public interface NavSubscriptionRestoredPurchaseView extends NavModelReaderView<NavSubscriptionRestoredPurchaseView.RestoredPurchaseKey> {

    /**
     * Wrapped NavSubscriptionRestoredPurchaseView's model keys.
     */
    public enum RestoredPurchaseKey implements Model.Attribute {

        /** Title */
        TITLE(StringDescriptor.class),

        /** Body message */
        MESSAGE_TEXT(StringDescriptor.class),

        /** Caption of log in button */
        LOG_IN_BUTTON_TEXT(StringDescriptor.class),

        /** Listener for log in button. */
        LOG_IN_BUTTON_CLICK_LISTENER(ClickListener.class),

        /** Caption of the continue button */
        CONTINUE_BUTTON_TEXT(StringDescriptor.class),

        /** Listener for the continue button. */
        CONTINUE_BUTTON_CLICK_LISTENER(ClickListener.class),

        /** Caption with the user's e-mail */
        USER_EMAIL(StringDescriptor.class),

        /** Controls whether screen controls should be enabled or not */
        SCREEN_CONTROLS_ENABLED(Boolean.class);

        /**
         * Every value is a descriptor, listener or Boolean; SCREEN_CONTROLS_ENABLED gates the
         * screen controls.
         */
        public final Class<?> valueClass;

        private RestoredPurchaseKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Restored purchase keys have no callback factory of their own; each returns the empty
            // config.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
