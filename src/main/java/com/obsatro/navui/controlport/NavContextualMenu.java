package com.obsatro.navui.controlport;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.text.ContextualMenuListener;
import app.text.Control;
import app.model.ModelConfigs;
import app.navview.DefaultViewProvider;

/**
 * A contextual menu is a popover to present a list of options
 */
public interface NavContextualMenu extends Control<NavContextualMenu.MenuProperty>, DefaultViewProvider
{
    /**
     * @return {@code true} if the contextual menu does have a pointer.
     */
    boolean isPointerShown();

    /**
     * @return the distance of the contextual menu to the anchor view
     */
    int getPointerOffset();

    /**
     * @return {@code true} is the menu is open {@code false} otherwise.
     */
    boolean isOpen();

    /**
     * Child types of a Contextual Menu Control : Next entry in the hierarchy or simply an action.
     */
    enum MenuProperty implements Model.Attribute
    {
        /** The context menu items. */
        LIST_ADAPTER(ListAdapter.class),

        /** The list callback. */
        LIST_CALLBACK(ContextualMenuListener.class),

        /** {@link CharSequence}: optional text on button tap to dismiss context menu. */
        BUTTON_TEXT(CharSequence.class),

        /** Sets visibility of pointer */
        POINTER(Boolean.class),

        /** Sets offset of the pointer, used to control distance between pointer and anchor. */
        POINTER_OFFSET(Integer.class)
        ;

        public final Class<?> valueType;

        private MenuProperty(Class<?> clz)
        {
            this.valueType = clz;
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
    }

    /**
     * Dismisses the contextual menu.
     */
    void dismiss();
}
