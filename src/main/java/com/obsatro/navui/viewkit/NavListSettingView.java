/*
 * Lists the model keys for one setting row in a preferences list: entry labels and descriptions as
 * String arrays, the current entry as an Integer, a title, a summary and two listeners. Each key
 * is tagged with the class its value should have.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.text.CheckedChangeListener;
import app.text.ClickListener;

/**
 * The NavListSettingView renders a configurable setting (an item in a preferences list).
 */
public interface NavListSettingView extends ViewWrapper<NavListSettingView.ListSettingAttribute> {

    enum ListSettingAttribute implements Model.Attribute {

        ENTRIES(String[].class),

        ENTRY_DESCRIPTIONS(String[].class),

        CURRENT_ENTRY(Integer.class),

        /**
         * Listener objects are stored as model values too, under keys whose value class is the
         * listener interface itself.
         */
        CHECKED_CHANGE_LISTENER(CheckedChangeListener.class),

        TITLE(String.class),

        SUMMARY(String.class),

        DISABLED_CLICK_LISTENER(ClickListener.class)

        ;


        public final Class<?> valueType;

        ListSettingAttribute(final Class<?> valueType) {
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
