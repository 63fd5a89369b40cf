package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

/**
 * Icon and background can be set either as drawables or as integer colors.
 */
public interface NavGridItemView extends ViewWrapper<NavGridItemView.GridItemAttribute> {

    /**
     * The Grid Item Attributes used to describe a single item of the Grid View.
     * 
     */
    public enum GridItemAttribute implements Model.Attribute {

        /**
         * Represents the click listener to be invoked when the grid item is clicked.
         */
        CLICK_LISTENER(ClickListener.class),

        /**
         * Sets the label of the grid item.
         */
        LABEL(String.class),

        /**
         * Sets the visibility of the label of the grid item.
         */
        LABEL_VISIBILITY(Visibility2.class),

        /**
         * Sets the icon of the grid item.
         */
        ICON_DRAWABLE(Drawable.class),

        /**
         * Sets the background of the grid item.
         */
        BACKGROUND_DRAWABLE(Drawable.class),

        /**
         * Allows to set an integer color for the icon.
         */
        ICON_COLOR(Integer.class),

        /**
         * Allows to set an integer color for the background.
         */
        BACKGROUND_COLOR(Integer.class),

        /**
         * Holds the item priority.
         */
        PRIORITY(Integer.class);
        
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
        
        @Override
        public Class<?> getType() {
            return valueType;
        }

        /**
         * Stores the value type that getType returns.
         */
        private GridItemAttribute(Class<?> valueType) {
            this.valueType = valueType;
        }
        
        public final Class<?> valueType;

    }

}
