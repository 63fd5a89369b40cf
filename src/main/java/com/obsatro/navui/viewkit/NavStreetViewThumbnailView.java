package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navview.FocusProvider;

/**
 * Public interface of a street-view thumbnail.
 */
public interface NavStreetViewThumbnailView extends NavModelReaderView<NavStreetViewThumbnailView.ThumbnailKey>, FocusProvider {

    /**
     * The various keys for the wrapped street-view thumbnail view.
     */
    public enum ThumbnailKey implements Model.Attribute {

        /**
         * The drawable object of the thumbnail image
         */
        THUMBNAIL_IMAGE_DRAWABLE(DrawableDescriptor.class),

        /**
         * The click listener of the thumbnail
         */
        CLICK_LISTENER(ClickListener.class);

        /**
         * Thumbnail image is a DrawableDescriptor, not a Drawable, unlike the gallery's
         * ThumbnailCallback.
         */
        public final Class<?> valueClass;

        private ThumbnailKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Thumbnail keys get the empty callback configuration, like every other key here.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
