/*
 * Declares a NavModelReaderView whose model attributes are an address title and subtitle, both
 * StringDescriptor. Each AddressField constant stores its value class for getType and passes
 * itself to ModelConfigs.emptyConfig.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;

public interface NavAddressInfoView extends NavModelReaderView<NavAddressInfoView.AddressField> {

    public enum AddressField implements Model.Attribute {
        ADDRESS_TITLE(StringDescriptor.class),
        ADDRESS_SUBTITLE(StringDescriptor.class);
        
        public final Class<?> valueType;

        private AddressField(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
