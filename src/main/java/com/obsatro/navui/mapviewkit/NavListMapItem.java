/*
 * Property keys for a single map entry in a list, covering selection, texts, progress, a button,
 * an update state, an icon and a map size, plus a setTag method. SELECTION_TYPE and ITEM_STATE
 * take values of the two nested enums declared below the key enum.
 */
package com.obsatro.navui.mapviewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;
import app.text.ClickListener;

/**
 * Common contract for list map item views.
 */
public interface NavListMapItem extends ViewWrapper<NavListMapItem.ListMapItemProperty> {

    public enum ListMapItemProperty implements Model.Attribute {

        ENABLED(Boolean.class),
        SELECTION_TYPE(SelectionType.class),
        CHECKED(Boolean.class),
        IS_SUBMENU(Boolean.class),
        /**
         * NAME_TEXT takes a CharSequence while the secondary and description texts take a
         * StringDescriptor, so callers must supply the kind each key names.
         */
        NAME_TEXT(CharSequence.class),
        SECONDARY_TEXT(StringDescriptor.class),
        DESCRIPTION_TEXT(StringDescriptor.class),
        ENABLE_TEXTS(Boolean.class),
        SHOW_PROGRESS(Boolean.class),
        PROGRESS_VALUE(Integer.class),
        SHOW_BUTTON(Boolean.class),
        ENABLE_BUTTON(Boolean.class),
        BUTTON_CLICK_LISTENER(ClickListener.class),
        ITEM_STATE(ItemState.class),
        ITEM_STATE_TEXT(CharSequence.class),
        SHOW_ITEM_STATE_TEXT(Boolean.class),
        LOADING_TEXT(String.class),
        ICON(Drawable.class),
        MAP_SIZE(QuantityDescriptor.class);

        public final Class<?> valueType;

        private ListMapItemProperty(Class<?> clazz) {
            this.valueType = clazz;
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

    /**
     * There are eleven states, and nothing here orders or maps them, so their order matters only
     * to code that relies on ordinal values.
     */
    public enum ItemState {
        UPDATE_AVAILABLE, PARTIAL_SET_UPDATE, DOWNLOADING_IQ_MAPS_UPDATE, DOWNLOADING_UPDATE,
        READY_TO_INSTALL, WAITING_TO_INSTALL, INSTALLING, APPLY_PENDING, NO_UPDATE_AVAILABLE,
        ERROR_NO_STORAGE_SPACE, IDLE
    }

    public enum SelectionType {
        TICK, DELETE, NO_SELECTION
    }

    void setTag(Object tag);
}
