/*
 * Model attribute keys for the route options screen. Button and option texts are StringDescriptor
 * values, click handlers are ClickListener values, flags are Boolean, and there is also a
 * visibility value and a location list. getType reports each key's value type, and
 * getCallbackFactory gives every key the empty configuration.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import java.util.List;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.text.ClickListener;

public enum RouteOptionsModelKey implements Model.Attribute {
    SEND_TO_DRIVER_BUTTON_TEXT(StringDescriptor.class),
    PLAN_ROUTE_BUTTON_TEXT(StringDescriptor.class),
    /**
     * From here, the add-stop, reorder-stops and add-to-my-routes options each declare a text key
     * followed by its listener key.
     */
    ADD_STOP_OPTION_TEXT(StringDescriptor.class),
    OPTIONS_ADD_STOP_CLICK_LISTENER(ClickListener.class),
    REORDER_STOPS_OPTION_TEXT(StringDescriptor.class),
    OPTIONS_REORDER_STOPS_CLICK_LISTENER(ClickListener.class),
    ADD_TO_MY_ROUTES_TEXT(StringDescriptor.class),
    OPTIONS_ADD_TO_MY_ROUTES_CLICK_LISTENER(ClickListener.class),
    OPTIONS_BUTTON_TEXT(StringDescriptor.class),
    OPTIONS_BACK_BUTTON_CLICK_LISTENER(ClickListener.class),
    SEND_TO_DRIVER_BUTTON_CLICK_LISTENER(ClickListener.class),
    PLAN_ROUTE_BUTTON_CLICK_LISTENER(ClickListener.class),
    MORE_BUTTON_CLICK_LISTENER(ClickListener.class),
    ADD_WAYPOINT_BUTTON_CLICK_LISTENER(ClickListener.class),
    REORDER_WAYPOINT_BUTTON_VISIBILITY(Visibility2.class),
    REORDER_WAYPOINT_BUTTON_CLICK_LISTENER(ClickListener.class),
    /**
     * Declared with the raw List class, so getType says nothing about the element type.
     */
    LOCATION_ADDRESS_LIST(List.class),
    USE_ATOB_VIEW(Boolean.class),
    SHOW_OPTIONS(Boolean.class),
    OPTIONS_ANIMATIONS_ENABLED(Boolean.class),
    SEND_TO_DRIVER_BUTTON_ENABLED(Boolean.class),
    SEND_TO_DRIVER_BUTTON_DISABLED_CLICK_LISTENER(ClickListener.class);

    public final Class<?> valueType;

    RouteOptionsModelKey(Class<?> valueType) {
        this.valueType = valueType;
    }

    @Override
    public Class<?> getType() {
        return this.valueType;
    }

    @Override
    public Model.CallbackFactory getCallbackFactory() {
        return ModelConfigs.emptyConfig(this);
    }
}
