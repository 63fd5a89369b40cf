package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.guidance.GuidanceLocation;

/**
 * Formatted location view interface.
 */
public interface NavFormattedLocationView extends NavModelReaderView<NavFormattedLocationView.FormattedLocationAttribute> {

    /**
     * This interface defines the attributes used to configure the view.
     *
     */
    public enum FormattedLocationAttribute implements Model.Attribute {
        
        /**
         * Represents the formatted location used to configure the view.
         */
        FORMATTED_LOCATION(GuidanceLocation.class);
        
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
        
        @Override
        public Class<?> getType() {
            return valueType;
        }

        /**
         * Binds the single FORMATTED_LOCATION key to GuidanceLocation.
         */
        private FormattedLocationAttribute(Class<?> valueType) {
            this.valueType = valueType;
        }

        public final Class<?> valueType;
    }
 
}
