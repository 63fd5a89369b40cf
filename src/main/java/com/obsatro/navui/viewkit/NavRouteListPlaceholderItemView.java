package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.Visibility2;

/**
 * Spacer row between route items. Its only state is whether the space is visible.
 */
public interface NavRouteListPlaceholderItemView extends NavModelReaderView<NavRouteListPlaceholderItemView.Attributes> {
    enum Attributes implements Model.Attribute {
        /**
         * Visibility for space between items
         *
         * Type: {@link Visibility}
         */
        SPACE_VISIBILITY(Visibility2.class);

        /**
         * This is the Visibility type bound to SPACE_VISIBILITY, and the model uses it to check
         * values.
         */
        public final Class<?> valueType;

        Attributes(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            // Returns the class recorded for the key.
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key uses the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Shows visible space.
     * Use this method if this item should be shown on space between items.
     */
    void showSpace();

    /**
     * Hide whole view, leaving no space.
     */
    void hideSpace();
}
