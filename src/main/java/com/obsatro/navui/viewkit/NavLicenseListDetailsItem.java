/*
 * Declares the model keys for a view showing one license's details. Each constant pairs a key with
 * the value class a model entry under it should carry, and getType reports that class.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;

/**
 * The NavLicenseListDetailsItem renders the details of a license in a list item.
 */
public interface NavLicenseListDetailsItem extends ViewWrapper<NavLicenseListDetailsItem.LicenseListDetailsAttribute> {

    enum LicenseListDetailsAttribute implements Model.Attribute {

        PROJECT_NAME_TEXT(CharSequence.class),

        /**
         * The link label is a StringDescriptor while the link value is a plain CharSequence, so
         * the two halves of the link take different kinds of value.
         */
        LINK_LABEL_TEXT_DESCRIPTOR(StringDescriptor.class),
        LINK_VALUE_TEXT(CharSequence.class),

        COPYRIGHT_TEXT(CharSequence.class),
        LICENSE_TEXT(CharSequence.class);

        public final Class<?> valueType;

        LicenseListDetailsAttribute(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

    }

}
