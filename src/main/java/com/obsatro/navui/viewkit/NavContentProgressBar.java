package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Property description for content progress bars.
 */
public interface NavContentProgressBar extends ViewWrapper<NavContentProgressBar.ProgressBarProperty> {

    /**
     * Properties of a content progress bar; the view draws the foreground drawable over the
     * background drawable.
     */
    enum ProgressBarProperty implements Model.Attribute {

        /**
         * The amount of progress already made.
         *
         * @type {@link Integer}
         */
        PROGRESS_VALUE(Integer.class),

        /**
         * The type of progress.
         *
         * @type {@link NavImageProgressBar.ProgressDirection}
         */
        PROGRESS_TYPE(NavImageProgressBar.ProgressDirection.class),

        /**
         * Overlay drawable put on top of the background drawable.
         *
         * @type {@link android.graphics.drawable.Drawable}
         */
        FOREGROUND_DRAWABLE(Drawable.class),

        /**
         * Drawable forming the background of the progress bar.
         *
         * @type {@link android.graphics.drawable.Drawable}
         */
        BACKGROUND_DRAWABLE(Drawable.class),

        /**
         * Boolean indicating whether the progress should be displayed as text.
         *
         * @type {@link Boolean}
         */
        DISPLAY_TEXT_PROGRESS(Boolean.class),

        /**
         * Postfix added after the progress number in the text
         *
         * @type {@link String}
         */
        POSTFIX(String.class),

        /**
         * Progress Indicator Animation
         *
         * @type {@link android.view.animation.Animation}
         */
        PROGRESS_INIDICATOR_ANIMATION(Animation.class);

        private final Class<?> valueType;

        private ProgressBarProperty( final Class<?> valueType) {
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

    /**
     * Interface field, so it is implicitly public static final.
     */
    NavImageProgressBar.ProgressDirection defaultProgressType = NavImageProgressBar.ProgressDirection.LEFT_TO_RIGHT;

}
