/*
 * Declares the model attributes of a VU meter: an Integer level value and a speech status that
 * reuses the microphone state enum of NavAsrMicStateView, so both views share one set of states.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * The model and interface for VU Meter view.
 */
public interface NavVuMeterView extends ViewWrapper<NavVuMeterView.VuMeterProperty> {

    enum VuMeterProperty implements Model.Attribute {
        LEVEL_VALUE(Integer.class),
        SPEECH_STATUS(NavAsrMicStateView.MicState.class);

        public final Class<?> valueType;

        private VuMeterProperty(Class<?> type) {
            this.valueType = type;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
