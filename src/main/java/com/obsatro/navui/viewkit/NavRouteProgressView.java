package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

/**
 * Route planning progress display. Unlike most of the sibling views, it does not extend
 * DefaultViewProvider.
 */
public interface NavRouteProgressView extends ViewWrapper<NavRouteProgressView.Attributes> {

    /**
     * NONE means no icon is shown beside the progress bar.
     */
    enum ProgressIcon {
        NONE,
        NAVCLOUD_ROUTE
    }

    /**
     * The secondary label's text and its visibility are separate keys, so setting the text alone
     * does not make it appear.
     */
    enum Attributes implements Model.Attribute {
        /**
         * Whether the wide route bar is used.
         *
         * Type: {@link Boolean }
         */
        WIDE_ROUTE_BAR(Boolean.class),

        /**
         * Icon on the right of the progress bar
         *
         * Type: {@link ProgressIcon }
         */
        ROUTE_PLANNING_PROGRESS_ICON(ProgressIcon.class),
        /**
         * Text on the route planning dialog
         *
         * Type: {@link String }
         */
        ROUTE_PLANNING_PROGRESS_LABEL(String.class),
        /**
         * Secondary text on the route planning dialog
         *
         * Type: {@link String }
         */
        ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL(String.class),
        /**
         * The visibility of the secondary text on the route planning dialog
         *
         * Type: {@link Visibility}
         */
        ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL_VISIBILITY(Visibility2.class);

        /**
         * The model checks values against this class. The label keys take plain Strings.
         */
        public final Class<?> valueType;

        Attributes(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public java.lang.Class<?> getType() {
            // Returns the class stored at construction.
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key uses the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
