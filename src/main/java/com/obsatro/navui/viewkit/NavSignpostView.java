/*
 * Declares a signpost view wrapper with one model attribute for the street name text, and a method
 * called on the view directly to set a street name icon from a resource id.
 */
package com.obsatro.navui.viewkit;

import android.content.Context;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;

public interface NavSignpostView extends ViewWrapper<NavSignpostView.SignpostProperty> {

    /**
     * The icon is not a model attribute; it is passed straight to the view together with a
     * Context.
     */
    void setStreetNameIcon(final Context ctx, final int resourceId);
    
    public enum SignpostProperty implements Model.Attribute {
        /**
         * Descriptor for the text of a generic string signpost item.
         */
        STREET_NAME_TEXT(StringDescriptor.class);
        
        /**
         * The class of attribute values
         */
        public final Class<?> valueClass;

        private SignpostProperty(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
