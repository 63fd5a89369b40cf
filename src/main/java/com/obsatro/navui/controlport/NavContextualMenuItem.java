package com.obsatro.navui.controlport;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.Control;
import app.model.ModelConfigs;

/**
 * Single entry of a contextual menu; SUB_MENU lets an entry open a further list.
 */
public interface NavContextualMenuItem extends Control<NavContextualMenuItem.MenuItemProperty>
{
    /** The check state for a menu. */
    public static enum CheckState
    {
        CHECKED,
        UNCHECKED,
        /**
         * NOT_SET means the item shows no check state at all.
         */
        NOT_SET
    }

    /**
     * Child types of a Contextual Menu Control : Next entry in the hierarchy or simply an action.
     */
    public enum MenuItemProperty implements Model.Attribute
    {

        /** icon id */
        ICON_ID(Integer.class),

        /** Whether this item is enabled */
        ENABLED(Boolean.class),

        /** Text label  or anything else that is a {@link CharSequence} */
        TEXT(CharSequence.class),

        /** Sub menu list adapter */
        SUB_MENU(ListAdapter.class),

        /** Set check state for this item */
        CHECK_STATE(CheckState.class),

        /** Click listener used while the item is disabled */
        DISABLED_CLICK_LISTENER(ClickListener.class)

        ;

        private MenuItemProperty(Class<?> clz)
        {
            valueType = clz;
        }

        @Override
        public Class<?> getType()
        {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            // No attribute writes back to the model.
            return ModelConfigs.emptyConfig(this);
        }

        public final Class<?> valueType;
    }

}
