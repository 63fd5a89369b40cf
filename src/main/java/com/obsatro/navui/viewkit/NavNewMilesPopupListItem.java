package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * List item viewport interface.
 */
public interface NavNewMilesPopupListItem extends ViewWrapper<NavNewMilesPopupListItem.MilesPopupItemProperty> {

    /**
     * Properties of one list item: its text and a flag for an image after it.
     */
    enum MilesPopupItemProperty implements Model.Attribute {

        /**
         * Primary text resource.
         *
         * @type {@link CharSequence}
         */
        PRIMARY_TEXT(CharSequence.class),

        /**
         * Flag indicating whether an image should be shown between this item and the next.
         * @type {@link Boolean}
         */
        SHOW_IMAGE(Boolean.class);

        /**
         * The class expected for values stored under this property.
         */
        private final Class<?> valueType;

        private MilesPopupItemProperty(Class<?> valueType) {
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
