package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.SwitchButtonListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Settings row; setToggleChecked changes the toggle directly instead of going through a model
 * attribute.
 */
public interface NavSettingScreenView extends ViewWrapper<NavSettingScreenView.SettingScreenProperty> {

    /**
     * Sets the checked state at once.
     */
    void setToggleChecked(boolean checked);

    public enum SettingScreenProperty implements Model.Attribute {

        /**
         * Title of the Settings item
         */
        TITLE(CharSequence.class),

        /**
         * Value of the Settings item
         */
        VALUE(CharSequence.class),
        
        /**
         * If the value is enabled
         */
        VALUE_ENABLED(Boolean.class),
        
        /**
         * Invoked when a toggle value is changed
         */
        TOGGLE_STATE_CHANGE_LISTENER(SwitchButtonListener.class),

        /**
         * Which button (Left/Right) is selected in case of a two button toggle.
         */
        TOGGLE_SELECTED(NavSwitchButton.Side.class),

        /**
         * Summary of the Settings view
         */
        SUMMARY(String.class),

        /**
         * Property that contains a boolean indicating if this view should be enabled or not.
         */
        ENABLED(Boolean.class),
        
        /**
         * Invoked when a Settings item is clicked
         */
        CLICK_LISTENER(ClickListener.class),
        
        /**
         * Separate listener from CLICK_LISTENER; it is declared next to ENABLED, but the shown
         * code does not say when either one is invoked.
         */
        DISABLED_CLICK_LISTENER(ClickListener.class);

        /**
         * The class of attribute values
         */
        public final Class<?> valueClass;

        /**
         * The value class is fixed per constant at declaration.
         */
        private SettingScreenProperty(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        /**
         * Only the empty callback configuration is supplied.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
