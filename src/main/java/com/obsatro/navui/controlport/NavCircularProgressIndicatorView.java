package com.obsatro.navui.controlport;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.text.Control;
import app.model.ModelConfigs;

/**
 * Defines a circular progress indicator.
 */
public interface NavCircularProgressIndicatorView extends Control<NavCircularProgressIndicatorView.IndicatorProperty> {

    /**
     * Type representing attributes of the CircularProgressIndicatorView Control.
     */
    enum IndicatorProperty implements Model.Attribute {

        /** {@link Drawable}: The image shown in the indicator*/
        ICON(Drawable.class),

        /** {@link Integer}: Value of the progress*/
        PROGRESS_VALUE(Integer.class);

        /**
         * Each attribute records the value type callers must store for it.
         */
        private IndicatorProperty(Class<?> clz) {
            this.valueType = clz;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Display only; no attribute writes back to the model.
            return ModelConfigs.emptyConfig(this);
        }

        public final Class<?> valueType;
    }

}
