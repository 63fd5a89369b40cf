package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Item in the horizontal list of sources.
 */
public interface NavSourcesBarItemView extends ViewWrapper<NavSourcesBarItemView.ItemProperty> {

    /**
     * Possible visual states of an item in the list.
     */
    enum ItemState {

        /**
         * Normal state.
         */
        NORMAL,

        /**
         * Pressed state.
         */
        PRESSED,

        /**
         * Active state.
         */
        ACTIVE
    }

    /**
     * Properties for the sources bar view item.
     */
    enum ItemProperty implements Model.Attribute {
        /**
         * Id given to this item.
         *
         * @type {@link String}
         */
        ID(String.class),

        /**
         * Current state.
         *
         * @type {@link com.obsatro.navui.viewkit.NavSourcesBarItemView.ItemState}
         */
        STATE(ItemState.class),

        /**
         * Item text.
         *
         * @type {@link CharSequence}
         */
        TEXT(CharSequence.class);

        /**
         * The class expected for values stored under this property.
         */
        private final Class<?> valueType;

        private ItemProperty(Class<?> valueType) {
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
