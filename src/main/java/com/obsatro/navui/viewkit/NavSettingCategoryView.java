/*
 * Declares a settings category view wrapper with three attributes. They carry the category text
 * either as a plain String or as a StringDescriptor, plus its visibility. getType returns each
 * constant's stored class.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

public interface NavSettingCategoryView extends ViewWrapper<NavSettingCategoryView.SettingCategoryProperty> {

    public enum SettingCategoryProperty implements Model.Attribute {
        /**
         * TEXT and TEXT_DESCRIPTOR are separate keys with different value classes, so a value must
         * match the class of the key it is stored under.
         */
        TEXT(String.class),
        TEXT_DESCRIPTOR(StringDescriptor.class),
        TEXT_VISIBILITY(Visibility2.class);
        
        /**
         * The class of attribute values
         */
        public final Class<?> valueClass;
        
        SettingCategoryProperty(Class<?> valueClass) {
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
