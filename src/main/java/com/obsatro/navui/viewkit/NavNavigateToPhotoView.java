package com.obsatro.navui.viewkit;

import android.net.Uri;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.Visibility2;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Screen for navigating to a photo's location, with change, cancel, maps and navigate buttons.
 */
public interface NavNavigateToPhotoView extends ViewWrapper<NavNavigateToPhotoView.NavigateToPhotoViewKey> {

    /**
     * Each button except Change has visibility, text and listener keys. Change has no visibility
     * key.
     */
    enum NavigateToPhotoViewKey implements Model.Attribute {

        /**
         * Type: {@link StringDescriptor}
         */
        TITLE(StringDescriptor.class),

        /**
         * Type: {@link StringDescriptor}
         */
        ADDRESS_PREVIEW_TEXT(StringDescriptor.class),

        /**
         * Type: {@link Uri}
         */
        PHOTO_URI(Uri.class),

        /**
         * Type: {@link StringDescriptor}
         */
        CHANGE_BUTTON_TEXT(StringDescriptor.class),

        /**
         * Type: {@link ClickListener}
         */
        CHANGE_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * Type: {@link Visibility2}
         */
        CANCEL_BUTTON_VISIBILITY(Visibility2.class),

        /**
         * Type: {@link StringDescriptor}
         */
        CANCEL_BUTTON_TEXT(StringDescriptor.class),

        /**
         * Type: {@link ClickListener}
         */
        CANCEL_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * Type: {@link Visibility2}
         */
        MAPS_BUTTON_VISIBILITY(Visibility2.class),

        /**
         * Type: {@link StringDescriptor}
         */
        MAPS_BUTTON_TEXT(StringDescriptor.class),

        /**
         * Type: {@link ClickListener}
         */
        MAPS_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * Type: {@link Visibility2}
         */
        NAVIGATE_BUTTON_VISIBILITY(Visibility2.class),

        /**
         * Type: {@link StringDescriptor}
         */
        NAVIGATE_BUTTON_TEXT(StringDescriptor.class),

        /**
         * Type: {@link ClickListener}
         */
        NAVIGATE_BUTTON_CLICK_LISTENER(ClickListener.class),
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
        private NavigateToPhotoViewKey(final Class<?> valueClass) {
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
