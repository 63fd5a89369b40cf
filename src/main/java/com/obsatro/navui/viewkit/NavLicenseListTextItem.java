/*
 * Declares the single model key, LICENSE_TEXT, for a list item that shows license text, tagged
 * with CharSequence as its value class.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * The NavLicenseListTextItem renders the text (a license) of a list item.
 */
public interface NavLicenseListTextItem extends ViewWrapper<NavLicenseListTextItem.LicenseListTextAttribute> {

    enum LicenseListTextAttribute implements Model.Attribute {

        LICENSE_TEXT(CharSequence.class);

        public final Class<?> valueType;

        LicenseListTextAttribute(final Class<?> valueType) {
            this.valueType = valueType;
        }

        /**
         * getType hands back the class passed to the constructor, so for this key it reports
         * CharSequence.
         */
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
