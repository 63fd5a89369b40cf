package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.text.SwitchButtonListener;

/**
 * 
 * This interface should be used to transform a {@link android.view.View} into a List Item View within TomTom Services View
 * 
 */
public interface NavTomTomServicesListItem extends ViewWrapper<NavTomTomServicesListItem.ServicesListItemProperty> {

    /**
     * Attributes list for {@link NavTomTomServicesListItem}
     */
    public enum ServicesListItemProperty implements Model.Attribute {

        /**
         * Icon of the list item
         */
        ICON(Drawable.class),
        
        /**
         * Whether icon is visible
         */
        ICON_VISIBILITY(Boolean.class),

        /**
         * Primary text of the list item
         */
        PRIMARY_TEXT(CharSequence.class),

        /**
         * State of the primary switch button {@link NavSwitchButton}.
         */
        PRIMARY_SWITCH_SELECTED(NavSwitchButton.Side.class),

        /**
         * State change listener of the primary switch button {@link NavSwitchButton}.
         */
        PRIMARY_SWITCH_STATE_CHANGE_LISTENER(SwitchButtonListener.class),
        
        /**
         * Visibility of the primary switch
         */
        PRIMARY_SWITCH_VISIBILITY(Boolean.class),

        /**
         * Description text of the list item
         */
        DESCRIPTION_TEXT(CharSequence.class),

        /**
         * Click listener for the description text
         */
        DESCRIPTION_TEXT_LISTENER(ClickListener.class),

        /**
         * Status text of the list item
         */
        STATUS_TEXT(CharSequence.class),

        /**
         * Status Text visibility
         */
        STATUS_TEXT_VISIBILITY(Boolean.class),

        /**
         * Visibility of the divider
         */
        DIVIDER_VISIBILITY(Boolean.class);

        /**
         * The three text attributes take CharSequence, so styled text can be stored as well as
         * String.
         */
        public final Class<?> valueType;

        /**
         * Basic constructor.
         * 
         * @param valueType A {@link java.lang.Class} instance representing the type of the property.
         */
        ServicesListItemProperty(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callback configuration is attached to any list item attribute.
            return ModelConfigs.emptyConfig(this);
        }

    }

}
