package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.TimelineItemData;
import app.navview.ViewWrapper;

/**
 * An interface for displaying information about an upcoming client event along the route when zoomed in.
 */
public interface NavZoomedInClientEventView extends
        ViewWrapper<NavZoomedInClientEventView.ZoomedInClientEventProperty> {

    /**
     * Each property carries the class its model value must have; getType returns it unchanged.
     */
    public enum ZoomedInClientEventProperty implements Model.Attribute {
        /**
         * Flag whether to display full or reduced information about the route
         */
        WIDE_ROUTE_BAR(Boolean.class),

        /**
         * A {@link ClickListener} can be set to react on clicks on the view.
         */
        CLICK_LISTENER(ClickListener.class),

        /**
         * The horizon distance.
         * The class attached to this value is Integer.
         */
        HORIZON_DISTANCE(Integer.class),

        /**
         * The label information describing the client event.
         * The class attached to this value is TimelineItemData.
         */
        ELEMENT(TimelineItemData.class),

        /**
         * The distance to the client event, measured along the planned route.
         * The class attached to this value is Integer
         */
        DISTANCE_TO_NEXT_EVENT(Integer.class),

        /**
         * The enhanced remaining label.
         * The class attached to this value is String.
         */
        ENHANCED_REMAINING_LABEL(String.class),

        /**
         * The remaining label.
         * The class attached to this value is String.
         */
        REMAINING_LABEL(String.class),

        /**
         * Contains the distance to the next client event (value).
         * The class attached to this value is String.
         */

        DISTANCE_VALUE(String.class),
        /**
         * Contains the distance to the next client event (unit).
         * The class attached to this value is String.
         */

        DISTANCE_UNIT(String.class);

        public final Class<?> valueType;

        private ZoomedInClientEventProperty(Class<?> type) {
            this.valueType = type;
        }

        /**
         * Has no Override annotation; it still implements Model.Attribute.getType.
         */
        public Class<?> getType() {
            return valueType;
        }

        /**
         * No callbacks are configured for these properties.
         */
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
