package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Demo region suggestion view.
 */
public interface NavDemoRegionSuggestionView extends ViewWrapper<NavDemoRegionSuggestionView.RegionSuggestionProperty> {

    /**
     * Properties of the demo region suggestion view: one editable region set ID input and the
     * suggestion labels and listener.
     */
    enum RegionSuggestionProperty implements Model.Attribute {
        /**
         * input text value for set of region IDs
         * @type {@link CharSequence}
         */
        REGION_ID_INPUT_TEXT(CharSequence.class),

        /**
         * hint for input text value for set of region IDs
         * @type {@link app.ui.descriptor.string.StringDescriptor}
         */
        REGION_ID_INPUT_HINT(app.ui.descriptor.string.StringDescriptor.class),

        /**
         * details label
         * @type {@link CharSequence}
         */
        REGION_ID_INPUT_DETAILS_LABEL(CharSequence.class),

        /**
         * text watcher for the input text for set of region IDs
         * @type {@link com.obsatro.navui.controlport.InputTextWatcher}
         */
        REGION_SET_ID_INPUT_TEXT_WATCHER(app.text.TextWatcher2.class),

        /**
         * ferry connection string label
         * @type {@link String}
         */
        SUGGESTION_FERRY_CONNECTION_TEXT(String.class),

        /**
         * ferry connection click listener
         * @type {@link com.obsatro.navui.controlport.ClickListener}
         */
        SUGGESTION_FERRY_CONNECTION_LISTENER(app.text.ClickListener.class),

        /**
         * suggested regions label
         * @type {@link CharSequence}
         */
        SUGGESTION_REGIONS_LABEL(CharSequence.class);


        /**
         * The class expected for values stored under this property.
         */
        private final Class<?> valueType;

        private RegionSuggestionProperty(final Class<?> valueType) {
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
