package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ViewClickListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * The spinner progressbar shows a progress value.
 *
 */
public interface NavSpinnerProgressBar extends ViewWrapper<NavSpinnerProgressBar.SpinnerProgressKey> {

    /**
     * The various keys for the wrapped spinner progressbar.
     */
    public enum SpinnerProgressKey implements Model.Attribute {
        /**
         * The Integer progress value to show.
         */
	    PROGRESS_VALUE(Integer.class),

        /**
         * Indicates whether a progress % should be shown in the spinner.
         */
	    DISPLAY_TEXT_PROGRESS(Boolean.class),

        /**
         * The custom postfix to be used instead of the % for the progress text.
         */
	    POSTFIX(String.class),

        /**
         * Callback for the measurement of this spinner.
         */
	    MEASURE_CALLBACK(ViewClickListener.class);

        /**
         * Value class the Model uses to check each progress key; PROGRESS_VALUE takes an Integer.
         */
        public final Class<?> valueClass;

        private SpinnerProgressKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Keys have no callback factory of their own; the empty config is returned for each.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
