package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.TextWatcher2;
import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;

/**
 * Input view for two linked fields, speed and consumption; each field has its own text and
 * watcher.
 */
public interface NavEvConstantSpeedConsumptionView extends ViewWrapper<NavEvConstantSpeedConsumptionView.ConstantSpeedConsumptionAttribute>,
        FocusProvider {

    /**
     * Text and watcher attributes come in pairs: one pair for speed, one for consumption.
     */
    enum ConstantSpeedConsumptionAttribute implements Model.Attribute {

        /**
         * Sets the speed input text string available within the View.
         */
        SPEED_INPUT_TEXT(CharSequence.class),

        /**
         * Sets the consumption input text string available within the View.
         */
        CONSUMPTION_INPUT_TEXT(CharSequence.class),

        /**
         * Sets text watcher invoked when speed input text string available within the View
         * changes.
         */
        SPEED_INPUT_TEXT_WATCHER(TextWatcher2.class),

        /**
         * Sets text watcher invoked when consumption input text string available within the View
         * changes.
         */
        CONSUMPTION_INPUT_TEXT_WATCHER(TextWatcher2.class);

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        private ConstantSpeedConsumptionAttribute(Class<?> type) {
            valueType = type;
        }

        public final Class<?> valueType;

    }

}
