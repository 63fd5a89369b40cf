package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * List item viewport interface.
 */
public interface NavAsrListItem extends ViewWrapper<NavAsrListItem.ListItemProperty> {

    /**
     * Every constant declares the value class that a model stores under it; values of another
     * class should not be stored.
     */
    enum ListItemProperty implements Model.Attribute {
        /**
         * Primary icon resource.
         *
         * @type {@link Drawable}
         */
        PRIMARY_ICON_DRAWABLE(Drawable.class),

        /**
         * Primary text resource.
         *
         * @type {@link CharSequence}
         */
        PRIMARY_TEXT(CharSequence.class),

        /**
         * Secondary text to append to primary.
         *
         * @type {@link CharSequence}
         */
        SECONDARY_TEXT(CharSequence.class),

        /**
         * The quantity string to use for secondary text.
         *
         * @type {@link app.text.quantity.QuantityDescriptor}
         */
        SUB_TEXT_QUANTITY(app.text.quantity.QuantityDescriptor.class),

        /**
         * Label displayed on the right side, for instance for a list item (e.g. 1,2...).
         *
         * @type {@link String}
         */
        ASR_LABEL(String.class);

        /**
         * The class expected for values stored under this property.
         */
        private final Class<?> valueType;

        /**
         * Package-private constructor; enum constructors are private in any case.
         */
        ListItemProperty(Class<?> valueType) {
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
