package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.TextWatcher2;
import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;

/**
 * Text entry view for the charging mode; also supplies focus through FocusProvider.
 */
public interface NavEvChargingModeView extends ViewWrapper<NavEvChargingModeView.ChargingModeAttribute>,
        FocusProvider {

    /**
     * Holds the input text and the watcher that reports edits to it.
     */
    enum ChargingModeAttribute implements Model.Attribute {

        /**
         * Sets the input text string available within the View.
         */
        INPUT_TEXT(CharSequence.class),

        /**
         * Sets text watcher invoked when input text string available within the View changes.
         */
        INPUT_TEXT_WATCHER(TextWatcher2.class);

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Stores the value type that getType returns.
         */
        private ChargingModeAttribute(Class<?> type) {
            valueType = type;
        }

        public final Class<?> valueType;

    }

}
