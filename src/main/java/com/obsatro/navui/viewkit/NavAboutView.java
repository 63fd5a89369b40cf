package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;

public interface NavAboutView extends ViewWrapper<NavAboutView.AboutField> {

    public enum AboutField implements Model.Attribute {
        CURRENT_MAP_NAME(StringDescriptor.class),
        CURRENT_MAP_VERSION(StringDescriptor.class),
        /**
         * A plain String, unlike the StringDescriptor keys around it, so a StringDescriptor stored
         * here would not match getType.
         */
        CURRENT_MAP_COPYRIGHT(String.class),
        CURRENT_MAP_PUBLISHING_NUMBER(String.class),
        CURRENT_BRANCH_IDENTIFIER(StringDescriptor.class),
        CURRENT_COMMIT(StringDescriptor.class),
        CURRENT_VERSION(StringDescriptor.class),
        CURRENT_WELNENIX_VERSION(StringDescriptor.class),
        CURRENT_NAVCL_VERSION(StringDescriptor.class),
        CURRENT_MICHI_VERSION(StringDescriptor.class),
        CURRENT_SCREEN_DENSITY(StringDescriptor.class),
        CURRENT_SCREEN_RESOLUTION(StringDescriptor.class),
        CURRENT_BUILD_DATE(StringDescriptor.class);
        
        public final Class<?> valueType;

        private AboutField(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return this.valueType;
        }

        /**
         * The same emptyConfig call as the other field enums, passing the constant itself.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
