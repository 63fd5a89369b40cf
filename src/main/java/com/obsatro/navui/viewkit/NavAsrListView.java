package com.obsatro.navui.viewkit;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

import java.util.ArrayList;

/**
 * Provides access to the ASR list view.
 *
 * @see NavAsrMicStateView
 * @see android.widget.ListAdapter
 */
public interface NavAsrListView extends ViewWrapper<NavAsrListView.AsrListViewProperty> {

    /**
     * Properties of the ASR list view model; the javadoc on each constant gives the expected value
     * class.
     */
    enum AsrListViewProperty implements Model.Attribute {
        /**
         * Prompt message to the user
         *
         * @type {@link String}
         */
        ASR_PROMPT(String.class),

        /**
         * the level metric
         *
         * @type {@link Integer}
         */
        LEVEL_VALUE(Integer.class),

        /**
         * The listening, thinking etc. status to be displayed to the user
         *
         * @type {@link com.obsatro.navui.viewkit.NavAsrMicStateView.MicState}
         */
        SPEECH_STATUS(NavAsrMicStateView.MicState.class),

        /**
         * Adapter to provide a list of items for this view.
         *
         * @type {@link ListAdapter}
         */
        LIST_ADAPTER(ListAdapter.class),

        /**
         * Hints that may displayed to help users to use the dialog
         *
         * @type {@link ArrayList}
         */
        HINTS(ArrayList.class),

        /**
         * Ignore all touch events
         *
         * @type {@link Boolean}
         */
        DISABLE_TOUCH(Boolean.class),

        /**
         * Chrome button listener
         *
         * @type {@link app.text.ClickListener}
         */
        CHROME_BUTTONS_LISTENER(app.text.ClickListener.class),

        /**
         * Listener for list content callback
         *
         * @type {@link app.text.ScrollListener}
         */
        LIST_CALLBACK(app.text.ScrollListener.class),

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

        AsrListViewProperty(Class<?> valueType) {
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
