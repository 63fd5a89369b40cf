/*
 * Describes the action menu container. MenuField holds menu-wide model attributes, and the methods
 * give access to NavActionMenuItemView items by id and by position, plus selection, reset and
 * showing the menu.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.DefaultViewProvider;
import app.navview.SearchInputListener;
import app.navview.ViewWrapper;

public interface NavActionMenuView extends ViewWrapper<NavActionMenuView.MenuField>, DefaultViewProvider {

    public enum MenuEditMode {
        NONE(0),
        EDIT(1),
        MOVE(2);
        
        /**
         * The public int code that fromValue matches; it is 0, 1 and 2 in declaration order.
         */
        public final int value;

        private MenuEditMode(int value) {
            this.value = value;
        }

        /**
         * A linear scan over values(): fromValue(2) returns MOVE, while an unknown value such as 7
         * or -1 falls back to NONE instead of throwing.
         */
        public static MenuEditMode fromValue(int value) {
            for (MenuEditMode item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return NONE;
        }

        /**
         * True only for EDIT and MOVE, so NONE, which is also what fromValue gives for an unknown
         * int, counts as not editing.
         */
        public boolean isEditing() {
            return this == EDIT || this == MOVE;
        }
    }

    public enum MenuField implements Model.Attribute {
        PAGING_BUTTONS(Boolean.class),
        MENU_LISTENER(SearchInputListener.class),
        FOCUS_MODE(Boolean.class),
        PAGE_BUTTONS_TOP_OFFSET(Integer.class),
        EDIT_MODE(MenuEditMode.class);
        
        public final Class<?> valueType;

        private MenuField(Class<?> valueType) {
            this.valueType = valueType;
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

    NavActionMenuItemView findItemById(String str);

    NavActionMenuItemView getItemAt(int i);

    int getItemCount();

    void reset();

    void setItemSelected(NavActionMenuItemView navActionMenuItemView, boolean selected);

    void showMenu();
}
