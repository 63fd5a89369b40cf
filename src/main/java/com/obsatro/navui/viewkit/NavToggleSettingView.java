package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.text.SwitchButtonListener;

/**
 * This interface extends {@link ViewWrapper}
 * It should be used to transform a {@link android.view.View} into a Toggle Setting View.
 */
public interface NavToggleSettingView extends ViewWrapper<NavToggleSettingView.ToggleSettingProperty> {

    /**
     * Attributes list for {@link NavToggleSettingView}. 
     */
    public enum ToggleSettingProperty implements Model.Attribute {

        /**
         * The "text" property for the {@link NavToggleSettingView} view.
         * The type of the TEXT property is {@link java.lang.String}.
         */
        TEXT(String.class),

        /**
         * The "toggle selected" property for the {@link NavToggleSettingView} view.
         * The type of the toggle selected property is {@link NavSwitchButton.Side}.
         */
        TOGGLE_SELECTED(NavSwitchButton.Side.class),

        /**
         * The "summary" property for the {@link NavToggleSettingView} view.
         * The type of the summary property is {@link java.lang.String}
         */
        SUMMARY(String.class),

        /**
         * The "toggle state change listener" property for the {@link NavToggleSettingView} view.
         * The type of the toggle state change listener property is {@link SwitchButtonListener}
         */
        TOGGLE_STATE_CHANGE_LISTENER(SwitchButtonListener.class),

        /**
         * The "disabled state click listener" property for the {@link NavToggleSettingView} view. 
         * The type of the "disabled state click listener" property is {@link ClickListener}
         */
        DISABLED_STATE_CLICK_LISTENER(ClickListener.class),

        /**
         * The "icon" property for the {@link NavToggleSettingView} view.
         * The type of the "icon" property is {@link android.graphics.drawable.Drawable}
         */
        ICON(Drawable.class),

        /**
         * The "icon background" property for the {@link NavToggleSettingView} view.
         * The type of the "icon background" property is {@link android.graphics.drawable.Drawable}
         */
        ICON_BACKGROUND(Drawable.class),
        
        /**
         * Indicates whether the option is enabled for setting value. 
         */
        ENABLED(Boolean.class),

        /**
         * The "disabled click listener" property for the {@link NavToggleSettingView} view. 
         * The type of the "disabled click listener" property is {@link ClickListener}
         */
        DISABLED_CLICK_LISTENER(ClickListener.class);

        /**
         * Used by the model as the declared value type. TOGGLE_SELECTED takes a
         * NavSwitchButton.Side rather than a Boolean.
         */
        public final Class<?> valueType;

        ToggleSettingProperty(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callback configuration is attached to any toggle setting attribute.
            return ModelConfigs.emptyConfig(this);
        }

    }

}
