package com.obsatro.navui.viewkit;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Progress bar using 2 images. The progress direction can be any of the
 * directions described in {@link ProgressDirection}.
 */
public interface NavImageProgressBar extends ViewWrapper<NavImageProgressBar.Attribute> {

    /**
     * The direction of the progress of the progressbar.
     */
    public enum ProgressDirection {
        /**
         * The progress is going from bottom to top.
         */
        BOTTOM_TO_TOP,
        /**
         * The progress is going from top to bottom.
         */
        TOP_TO_BOTTOM,
        /**
         * The progress is going from left to right.
         */
        LEFT_TO_RIGHT,
        /**
         * The progress is going from right to left.
         */
        RIGHT_TO_LEFT
    }

    /**
     * The modifiable attributes of the image progress bar.
     *
     */
    public enum Attribute implements Model.Attribute {
        /**
         * Set the progress of the image progress bar.
         *
         * Type of value:    {@code Integer}
         */
        PROGRESS_VALUE(Integer.class),
        /**
         * Set the progress direction.
         *
         * Type of value:    {@code ProgressDirection}
         */
        PROGRESS_TYPE(ProgressDirection.class),
        /**
         * Sets the drawable that contains the image for the foreground.
         *
         * Type of value:    {@code Drawable}
         */
        FOREGROUND_DRAWABLE(Drawable.class),
        /**
         * Sets the drawable that contains the image for the background.
         *
         * Type of value:    {@code Drawable}
         */
        BACKGROUND_DRAWABLE(Drawable.class);

        /**
         * Value type per attribute; PROGRESS_TYPE takes a ProgressDirection, not an Integer.
         */
        public final Class< ? > valueClass;

        Attribute(Class< ? > valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class< ? > getType() {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No attribute of the progress bar declares its own callback configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Draws the progress using the given paint.
     * 
     * @param paint The painter
     * @param z     Integer value passed along with the paint
     */
    void drawProgress(Paint paint, int z);
}
