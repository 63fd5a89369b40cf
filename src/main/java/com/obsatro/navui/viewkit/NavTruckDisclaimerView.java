package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;
import app.text.ClickListener;

/**
 * This interface extends ViewWrapper.
 * Disclaimer view of the truck profile.
 */
public interface NavTruckDisclaimerView extends ViewWrapper<NavTruckDisclaimerView.TruckDisclaimerProperty>, DefaultViewProvider {

    /**
     * Attributes list for {@link NavTruckDisclaimerView}.
     */
    public enum TruckDisclaimerProperty implements Model.Attribute {

        /** Title of the disclaimer. */
        TITLE(CharSequence.class),

        /** Message of the disclaimer. */
        MESSAGE(CharSequence.class),

        /** Text of the button. */
        BUTTON_TEXT(String.class),

        /** Button's click listener. */
        BUTTON_CLICK_LISTENER(ClickListener.class);

        /**
         * TITLE and MESSAGE take CharSequence, but BUTTON_TEXT takes String only.
         */
        public final Class<?> valueType;

        TruckDisclaimerProperty(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callback configuration is attached to any truck disclaimer attribute.
            return ModelConfigs.emptyConfig(this);
        }

    }

}
