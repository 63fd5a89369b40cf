/*
 * Declares a settings caption view wrapper with a single model attribute, TITLE, whose values are
 * StringDescriptor instances as reported by getType.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;

public interface NavSettingCaptionView extends ViewWrapper<NavSettingCaptionView.SettingCaptionProperty> {

    public enum SettingCaptionProperty implements Model.Attribute {

        /**
         * Title of the Settings item
         */
        TITLE(StringDescriptor.class);

        /**
         * The class of attribute values
         */
        public final Class<?> valueClass;

        private SettingCaptionProperty(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // The constant passes itself to ModelConfigs.emptyConfig rather than building its own
            // callback factory.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
