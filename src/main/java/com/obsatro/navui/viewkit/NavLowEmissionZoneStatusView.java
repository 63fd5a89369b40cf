/*
 * Declares the attribute keys for the low emission zone status view: a single key,
 * TEXT_DESCRIPTOR, whose value must be a StringDescriptor and which the view reads through
 * NavModelReaderView while also providing focus.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.FocusProvider;

/**
 * The viewkit definition for the low emission zone status view.
 */
public interface NavLowEmissionZoneStatusView extends NavModelReaderView<NavLowEmissionZoneStatusView.StatusKey>, FocusProvider {

    enum StatusKey implements Model.Attribute {
        /**
         * The text to show.
         */
        TEXT_DESCRIPTOR(StringDescriptor.class);

        /**
         * Final, so the class set by the constructor is what getType always returns.
         */
        public final Class<?> valueType;

        StatusKey(Class<?> valueType) {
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
