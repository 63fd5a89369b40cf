package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.TouchListener;
import app.navview.ViewWrapper;

/**
 * Horizontally scrolling view with paging attributes.
 */

public interface NavHorizontalScrollView extends ViewWrapper<NavHorizontalScrollView.Attribute> {

    /**
     * Supported attributes for NavHorizontalScrollView.
     */
    public enum Attribute implements Model.Attribute {

        /**
         * Size of a page.
         *
         * Type of value {@code Integer}
         */
        PAGE_SIZE(Integer.class),

        /**
         * Threshold to decide to move to a new page.
         *
         * Type of value {@code Integer}
         */
        NEW_PAGE_THRESHOLD(Integer.class),

        /**
         * Total amount of pages represented by this view.
         *
         * Type of value {@code Integer}
         */
        TOTAL_PAGES(Integer.class),

        /**
         * Current X position in pixels.
         *
         * Type of value {@code Integer}
         */
        SCROLL_X(Integer.class),

        /**
         * Listener for scroll events.
         *
         * Type of value {@code TouchListener}
         */
        SCROLL_LISTENER(TouchListener.class),

        /**
         * Enables or disables focus mode functionality.
         * Type of value {@code Boolean}
         */
        FOCUS_MODE(Boolean.class);

        /**
         * PAGE_SIZE, NEW_PAGE_THRESHOLD, TOTAL_PAGES and SCROLL_X all carry Integer values;
         * SCROLL_X is in pixels, as its comment states.
         */
        public final Class<?> valueClass;

        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // All attributes, including SCROLL_LISTENER, share the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }

    }
}
