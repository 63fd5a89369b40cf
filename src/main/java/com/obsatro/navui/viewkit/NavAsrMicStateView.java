/*
 * Declares a view wrapper that shows the microphone state of speech recognition through one
 * attribute, SPEECH_STATUS, typed as the nested MicState enum.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavAsrMicStateView extends ViewWrapper<NavAsrMicStateView.AsrMicStateProperty> {

    /**
     * Three states: talking, listening and busy. NavNorteFenBlockView also uses MicState as an
     * attribute type.
     */
    public enum MicState {
        TALKING,
        LISTENING,
        BUSY,
    }

    public enum AsrMicStateProperty implements Model.Attribute {
        SPEECH_STATUS (MicState.class),
        ;


        public final Class<?> type;


        AsrMicStateProperty(Class<?> type) {
            this.type = type;
        }


        /** {@inheritDoc} */
        @Override
        public Class<?> getType() {
            return type;
        }

        /** {@inheritDoc} */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

}
