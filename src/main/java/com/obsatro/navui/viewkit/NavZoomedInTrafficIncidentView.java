package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.TimelineItemData;
import app.navview.ViewWrapper;

/**
 * An interface for displaying information about multiple upcoming traffic incident along the route when zoomed in.
 */
public interface NavZoomedInTrafficIncidentView extends ViewWrapper<NavZoomedInTrafficIncidentView.ZoomedInTrafficIncidentProperty> {

    /**
     * Each property carries the class its model value must have, reported by getType.
     */
    public enum ZoomedInTrafficIncidentProperty implements Model.Attribute {

        /**
         * Flag whether to display full or reduced information about the route
         */
        WIDE_ROUTE_BAR(Boolean.class),

        /**
         * A {@link ClickListener} can be set to react on clicks on the view.
         */
        CLICK_LISTENER(ClickListener.class),

        /**
         * The label information describing the traffic incident.
         * The class attached to this value is TimelineItemData.
         */
        ELEMENT(TimelineItemData.class),

        /**
         * The distance to the traffic incident, measured along the planned route.
         * The class attached to this value is Integer
         */
        DISTANCE_TO_NEXT_INCIDENT(Integer.class),

        /**
         * The horizon distance.
         * The class attached to this value is Integer.
         */
        HORIZON_DISTANCE(Integer.class),

        /**
         * Contains the distance to the next traffic incident (value).
         * The class attached to this value is String.
         */
        DISTANCE_VALUE(String.class),

        /**
         * Contains the distance to the next traffic incident (unit).
         * The class attached to this value is String.
         */
        DISTANCE_UNIT(String.class),

        /**
         * The remaining label.
         * The class attached to this value is String.
         */
        REMAINING_LABEL(String.class),

        /**
         * A boolean to signal whether the speeding warning should be visualized or not.
         * The class attached to this value is Boolean.
         */
        SHOW_SPEEDING_WARNING(Boolean.class);

        public final Class<?> valueType;

        private ZoomedInTrafficIncidentProperty(Class<?> type) {
            this.valueType = type;
        }

        /**
         * Has no Override annotation; it still implements Model.Attribute.getType.
         */
        public Class<?> getType() {
            return valueType;
        }

        /**
         * The empty config is built from this constant, so no callbacks are attached.
         */
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
