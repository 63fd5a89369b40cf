/*
 * Describes one entry of an action menu. ItemField lists the model attributes an item carries: id,
 * type, state, text, icons, badge look and animation, edit and focus settings, and priority
 * controls. The interface adds content-offset, overspill-view and scroll hooks on top of
 * NavFocusableView. Item edit state is ItemEditMode, separate from the menu-wide MenuEditMode.
 */
package com.obsatro.navui.viewkit;

import android.graphics.Point;
import android.view.View;

import com.obsatro.navui.controlport.NavBadgedImage;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.animation.AnimationDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.text.ClickListener;
import app.text.FocusChangeListener2;
import app.navview.Visibility2;

public interface NavActionMenuItemView extends NavFocusableView<NavActionMenuItemView.ItemField> {

    /**
     * An item-level edit state: unlike MenuEditMode it has DISABLED, and it splits moving into
     * MOVE_UNSELECTED and MOVE_SELECTED.
     */
    public enum ItemEditMode {
        DISABLED,
        NONE,
        EDIT,
        MOVE_UNSELECTED,
        MOVE_SELECTED
    }

    public enum ItemField implements Model.Attribute {
        ID(String.class),
        TYPE(ItemType.class),
        STATE(ItemState.class),
        PARTIALLY_VISIBLE(Boolean.class),
        TEXT(StringDescriptor.class),
        BASE_ICON(DrawableDescriptor.class),
        COLOR_ICON(DrawableDescriptor.class),
        MARKER_ICON(DrawableDescriptor.class),
        /**
         * Badge slots mix types: the text is a String, the background colour an Integer, the
         * positions are NavBadgedImage enums, and the animation is an AnimationDescriptor.
         */
        BADGE_TEXT(String.class),
        BADGE_CONTENTS_ICON(DrawableDescriptor.class),
        BADGE_BACKGROUND_COLOR(Integer.class),
        BADGE_VISIBILITY(Visibility2.class),
        BADGE_HORIZONTAL_POSITION(NavBadgedImage.HorizontalPosition.class),
        BADGE_VERTICAL_POSITION(NavBadgedImage.VerticalPosition.class),
        BADGE_ANIMATION(AnimationDescriptor.class),
        FOCUS_MODE(Boolean.class),
        EDIT_MODE(ItemEditMode.class),
        /**
         * Enabled flags and click listeners come in pairs, one for raising priority and one for
         * lowering it.
         */
        INCREASE_PRIORITY_ENABLED(Boolean.class),
        DECREASE_PRIORITY_ENABLED(Boolean.class),
        INCREASE_PRIORITY_LISTENER(ClickListener.class),
        DECREASE_PRIORITY_LISTENER(ClickListener.class),
        FOCUS_CHANGE_LISTENER(FocusChangeListener2.class),
        FOCUSABLE(Boolean.class),
        DISABLED_CLICK_LISTENER(ClickListener.class);
        
        public final Class<?> valueType;

        private ItemField(Class<?> valueType) {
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

    public enum ItemState {
        NORMAL,
        PRESSED,
        DISABLED
    }

    public enum ItemType {
        PRIMARY(0),
        SECONDARY(1);

        private ItemType(int typeValue) {
        }
    }

    Point getContentOffset();

    View[] getOverspillViews();

    /**
     * Takes the new X and Y before the old X and Y, the same order as Android's
     * View.onScrollChanged.
     */
    void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
