package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Base contract for the image content of a navigation panel used in the {@link NavSwipeView}.
 * <p>This shows the image the panel may contain.
 * <p>
 * <ul>The properties needed in the model are:
 * <li>{@link SwipingPanelImageProperty#IMAGE}</li>
 * </ul>
 */
public interface NavSwipingPanelImageContentView extends ViewWrapper<NavSwipingPanelImageContentView.SwipingPanelImageProperty> {

    // CHECKSTYLE.OFF: JavadocVariable - These should be fairly self descriptive.
    /**
     * The attributes of the model
     */
    enum SwipingPanelImageProperty implements Model.Attribute {
        /**
         * The only attribute; it holds the Drawable shown as the panel's image.
         */
        IMAGE(Drawable.class);

        public final Class<?> valueType;

        /**
         * Without an access modifier an enum constructor is still private by the language rules.
         */
        SwipingPanelImageProperty(Class<?> type) {
            this.valueType = type;
        }

        @Override
        public Class<?> getType() {
            // Always Drawable.class, since only one constant exists.
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callbacks are configured for the image attribute.
            return ModelConfigs.emptyConfig(this);
        }
    }
    // CHECKSTYLE.ON
}
