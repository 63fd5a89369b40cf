/*
 * Declares an export view wrapper whose only model attribute, TEXT_MESSAGE, carries a String
 * message and has no callbacks configured.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavExportView extends ViewWrapper<NavExportView.ExportAttribute> {
    
    public enum ExportAttribute implements Model.Attribute {
        
        /*
         * Sets the text message to be shown.
         */
        TEXT_MESSAGE(String.class);

        /**
         * Returns the class passed to the constructor, String for TEXT_MESSAGE, so model values
         * can be checked against it.
         */
        @Override
        public Class<?> getType() {
            return valueType;
        }
        
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
        
        private ExportAttribute(Class<?> type) {

            valueType = type;
        }
        
        public final Class<?> valueType;

    }
   
}
