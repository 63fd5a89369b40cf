/*
 * Declares a view wrapper for an icon selection popup. Its model attributes cover active state,
 * focus point, title, listeners for size updates and icon clicks, selected and highlighted icon
 * indices, the icon type and list, a special index, and the popup size. Each attribute reports its
 * value class and an empty callback configuration.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.model.Point2;
import app.navview.IconClickListener;
import app.navview.SizeUpdateListener;
import app.navview.ViewWrapper;

import java.util.List;

public interface NavIconSelectionPopupView extends ViewWrapper<NavIconSelectionPopupView.IconSelectionProperty> {

    public enum PopupSize {
        FULL,
        COMPACT
    }

    public enum IconSelectionProperty implements Model.Attribute {
        ACTIVE(Boolean.class),
        FOCUS_POINT(Point2.class),
        TITLE_TEXT(CharSequence.class),
        SIZE_UPDATE_LISTENER(SizeUpdateListener.class),
        SELECTED_ICON(Integer.class),
        HIGHLIGHTED_ICON(Integer.class),
        ICON_CLICK_LISTENER(IconClickListener.class),
        /**
         * Its value is a shield type declared in NavSpeedLimitView.
         */
        ICON_TYPE(NavSpeedLimitView.ShieldType.class),
        /**
         * Declared as a raw List, so the element type is not fixed by this attribute.
         */
        ICON_VALUES(List.class),
        SPECIAL_INDEX(Integer.class),
        /**
         * Holds one of the two PopupSize constants, FULL or COMPACT.
         */
        STATE(PopupSize.class);

        private final Class<?> valueType;

        private IconSelectionProperty(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public final Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
