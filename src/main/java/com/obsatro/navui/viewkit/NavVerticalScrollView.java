/*
 * Declares the model attributes of a vertical scroll view: an integer page size and vertical
 * scroll position, plus a touch listener for scroll input. Each constant's getType returns the
 * class it was built with.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.TouchListener;
import app.navview.ViewWrapper;

/**
 * Vertical scroll view.
 */

public interface NavVerticalScrollView extends ViewWrapper<NavVerticalScrollView.VerticalScrollViewProperty> {

    enum VerticalScrollViewProperty implements Model.Attribute {
        PAGE_SIZE(Integer.class),
        SCROLL_Y(Integer.class),
        SCROLL_LISTENER(TouchListener.class);

        public final Class<?> valueType;

        VerticalScrollViewProperty(Class<?> type) {
            this.valueType = type;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
