package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * View for one item of more-information content: an image, address lines, a content text and
 * contact details.
 */
public interface NavMoreInformationItemView extends ViewWrapper<NavMoreInformationItemView.MoreInformationItemViewKey> {

    /**
     * The image can be given as a Drawable or as a URI string, using two separate keys. Text keys
     * take CharSequence, so styled text is accepted.
     */
    enum MoreInformationItemViewKey implements Model.Attribute {

        /**
         * Type: {@link Drawable}
         */
        IMAGE_DRAWABLE(Drawable.class),

        /**
         * Type: {@link String}
         */
        IMAGE_URI(String.class),

        /**
         * Type: {@link Boolean}
         */
        IS_BRAND(Boolean.class),

        /**
         * Type: {@link CharSequence}
         */
        ADDRESS_PRIMARY_TEXT(CharSequence.class),

        /**
         * Type: {@link CharSequence}
         */
        ADDRESS_SECONDARY_TEXT(CharSequence.class),

        /**
         * Type: {@link Integer}
         */
        ADDRESS_PRIMARY_TEXT_MAX_LINES(Integer.class),

        /**
         * Type: {@link Integer}
         */
        ADDRESS_SECONDARY_TEXT_MAX_LINES(Integer.class),

        /**
         * Type: {@link Integer}
         */
        ADDRESS_IMAGE_FLAG_ID(Integer.class),

        /**
         * Type: {@link CharSequence}
         */
        ADDRESS_TERTIARY_TEXT(CharSequence.class),

        /**
         * Type: {@link CharSequence}
         */
        SUB_HEADER_TEXT(CharSequence.class),

        /**
         * Type: {@link CharSequence}
         */
        CONTENT_TEXT(CharSequence.class),

        /**
         * Type: {@link CharSequence}
         */
        CONTACT_SUB_HEADER(CharSequence.class),

        /**
         * Type: {@link CharSequence}
         */
        CONTACT_PHONE(CharSequence.class),

        /**
         * Type: {@link CharSequence}
         */
        CONTACT_PHONE_NUMBER(CharSequence.class),
        /**
         * Ends the constant list. New keys go above this line.
         */
        ;

        /**
         * The class of values that belong with this attribute.
         */
        public final Class<?> valueClass;

        /**
         * The stored class is the declared value type for values put under this key.
         */
        private MoreInformationItemViewKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            // Returns the constructor's class unchanged.
            return this.valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callbacks are configured for these keys.
            return ModelConfigs.emptyConfig(this);
        }
    }

}
