package com.obsatro.navui.viewkit;

import android.widget.Adapter;

import com.obsatro.navui.core.Model;

import app.text.ScrollListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Defines the SuggestionBar.
 * Interface describing which Attributes define a Suggestion bar.
 */
public interface SuggestionBarView extends ViewWrapper<SuggestionBarView.SuggestionBarProperty> {

    /**
     * Each property carries the class its model value must have.
     */
    public enum SuggestionBarProperty implements Model.Attribute {
        /**
         * Adapter that generates the views of the suggestions.
         */
        ADAPTER(Adapter.class),

        /**
         * Callback for the results list.
         */
        RESULTS_LIST_CALLBACK(ScrollListener.class),

        /**
         * The search string is a plain String, separate from FILTER_STRING.
         */
        SEARCH_STRING(String.class),

        /**
         * Keyword used to filter the results.
         */
        FILTER_STRING(String.class),

        /**
         * A CharSequence rather than a String, unlike the other text properties of this bar.
         */
        DISPLAY_LOCATION_MODIFIER_STRING(CharSequence.class)

        ;

        public final Class<?> valueType;

        private SuggestionBarProperty(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callbacks are configured for the suggestion bar properties.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
