/*
 * Declares a single-line checkbox view wrapper with two model attributes: the checkbox text as a
 * String and its value as a Boolean. Each attribute is typed through getType.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavSingleLineCheckboxView extends ViewWrapper<NavSingleLineCheckboxView.SingleLineCheckboxProperty> {

    public enum SingleLineCheckboxProperty implements Model.Attribute {
        
        /**
         * The text of the checkbox
         */
        CHECKBOX_TEXT(String.class),
        /**
         * That value of the checkbox
         */
        CHECKBOX_VALUE(Boolean.class);
        /**
         * The class of attribute values
         */
        public final Class<?> valueClass;

        /**
         * Enum constructors are implicitly private, so these two constants are the only instances;
         * the final field fixes each one's value class.
         */
        SingleLineCheckboxProperty(Class<?> valueClass) {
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
