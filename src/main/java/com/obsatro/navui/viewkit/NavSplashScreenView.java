/*
 * Declares the splash screen's model keys for the spinner text, the logo image and the visibility
 * of the spinner. Each key is mapped to the Java class that its value must have.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.Visibility2;

/**
 * NavUI splashscreen.
 */
public interface NavSplashScreenView extends NavModelReaderView<NavSplashScreenView.SplashScreenKey> {

    /**
     * The SplashScreenView keys.
     */
    public enum SplashScreenKey implements Model.Attribute {
        /**
         * The text shown below spinner.
         */
        SPINNER_TEXT(StringDescriptor.class),
        /**
         * The logo image.
         */
        LOGO_IMAGE(DrawableDescriptor.class),
        /**
         * The visibility of the spinner and its text.
         */
        SPINNER_VISIBILITY_STATUS(Visibility2.class);

        public final Class<?> valueClass;

        private SplashScreenKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            // Returns the class given to the constructor; for example, SPINNER_TEXT gives
            // StringDescriptor.
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key uses the empty callback configuration from ModelConfigs.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
