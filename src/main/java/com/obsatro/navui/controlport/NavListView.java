package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.Control;

/**
 * The NavListView is a {@link Control} for an Android {@link android.widget.ListView}.
 */
public interface NavListView extends Control<NavListView.Attribute> {

    /**
     * Attributes of the list view.
     */
    enum Attribute implements Model.Attribute {
        /**
         * Sets the focusability of the listview.
         */
        FOCUSABLE(Boolean.class), ;

        /**
         * Only value class for FOCUSABLE is Boolean.
         */
        public final Class<?> valueClass;

        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * Reports the value class for the single FOCUSABLE attribute.
         */
        @Override
        public Class<?> getType() {
            return valueClass;
        }

        /**
         * The list view binds no callback into the model.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
