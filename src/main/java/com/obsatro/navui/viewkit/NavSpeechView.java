package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

import java.util.ArrayList;

/**
 * Provides access to the speech view.
 *
 * @see NavAsrMicStateView
 * @see NavAsrListView
 */
public interface NavSpeechView extends ViewWrapper<NavSpeechView.SpeechProperty> {

    /**
     * Shares LEVEL_VALUE, SPEECH_STATUS, HINTS and listener properties with the ASR list view, but
     * shows recognised text instead of a list.
     */
    enum SpeechProperty implements Model.Attribute {
        /**
         * String representation of the text received from SR engine
         *
         * @type {@link String}
         */
        TEXT(String.class),

        /**
         * the level metric
         *
         * @type {@link Integer}
         */
        LEVEL_VALUE(Integer.class),

        /**
         * The listening, thinking etc. status to be displayed to the user
         *
         * @type {@link NavAsrMicStateView.MicState}
         */
        SPEECH_STATUS(NavAsrMicStateView.MicState.class),

        /**
         * Hints that may displayed to help users to use the dialog
         *
         * @type {@link ArrayList}
         */
        HINTS(ArrayList.class),

        /**
         * Chrome button listener
         *
         * @type {@link app.text.ClickListener}
         */
        CHROME_BUTTONS_LISTENER(app.text.ClickListener.class),

        /**
         * Barge-in listener
         *
         * @type {@link com.obsatro.navui.controlport.ClickListener}
         */
        BARGE_IN_LISTENER(app.text.ClickListener.class);

        /**
         * The class expected for values stored under this property.
         */
        private final Class<?> valueType;

        SpeechProperty(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public final Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
