/*
 * Property keys for a confirm-download view: a message, plus a button bar whose item clicks arrive
 * through an IntValueListener.
 */
package com.obsatro.navui.mapviewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.text.IntValueListener;

import java.util.List;

/**
 * Common contract for "confirm download" views
 */
public interface NavConfirmDownloadView extends ViewWrapper<NavConfirmDownloadView.ConfirmDownloadProperty> {

    public enum ConfirmDownloadProperty implements Model.Attribute {
        MESSAGE_TEXT(CharSequence.class),
        BUTTON_BAR_ITEM_CLICK_LISTENER(IntValueListener.class),
        /**
         * getType reports the raw List class, so the element type of this list is neither recorded
         * nor checked through this key.
         */
        BUTTON_BAR_FILTERED_DIRECTIVE_LIST(List.class);

        public final Class<?> valueType;

        private ConfirmDownloadProperty(Class<?> clazz) {
            this.valueType = clazz;
        }

        @Override
        public Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
