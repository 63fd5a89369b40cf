/*
 * Defines the keys that an opening-hours view reads from its model, and pairs each key with the
 * class of its value. Through NavModelReaderView, the enum is the view's attribute type. Each key
 * returns its stored class from getType, and all six use the same ModelConfigs.emptyConfig call
 * for their callback factory.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.parking.info.OpenStatus;

public interface NavOpeningHoursInfoView extends NavModelReaderView<NavOpeningHoursInfoView.OpeningHoursInfoAttribute> {
    public enum OpeningHoursInfoAttribute implements Model.Attribute {
        /**
         * The open status is a typed OpenStatus. The five keys after it are string descriptors
         * that hold an hour or a text.
         */
        OPEN_STATUS(OpenStatus.class),
        OPEN_CLOSE_HOUR(StringDescriptor.class),
        OPEN_UNTIL_TEXT_FORMAT(StringDescriptor.class),
        OPENS_AT_TEXT_FORMAT(StringDescriptor.class),
        OPEN_24H_TEXT(StringDescriptor.class),
        CLOSED_TEXT(StringDescriptor.class);

        public Class<?> valueType;

        OpeningHoursInfoAttribute(Class<?> valueType) {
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
