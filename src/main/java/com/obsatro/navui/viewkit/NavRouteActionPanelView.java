/*
 * Defines the model keys of a route action panel: a PanelVisibility mode, an ActionPanelButton
 * selection and two click listeners. NavRouteBarView also uses both nested enums as value types,
 * for its ACTION_PANEL_MODE and ACTION_BUTTON_MODE keys.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;
import app.text.ClickListener;

/**
 * Interface class for general route action panel.
 */
public interface NavRouteActionPanelView 
    extends ViewWrapper<NavRouteActionPanelView.ActionPanelProperty>, DefaultViewProvider
{
    
    /**
     * Enumeration of properties for the route action panel.
     */
    public enum ActionPanelProperty implements Model.Attribute
    {
        PANEL_MODE(PanelVisibility.class),
        /**
         * BUTTON_MODE holds one ActionPanelButton, not a set, so one key value names a single
         * button.
         */
        BUTTON_MODE(ActionPanelButton.class),
        CLEAR_ROUTE_LISTENER(ClickListener.class),
        ROUTE_OPTIONS_LISTENER(ClickListener.class);
        
        public final Class<?> valueType;
        
        ActionPanelProperty(final Class<?> type)
        {
            valueType = type;
        }
        
        @Override
        public Class<?> getType()
        {
            return valueType;
        }
        
        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            return ModelConfigs.emptyConfig(this);
        }
    }
    
    /**
     * Possible buttons to be shown 
     */
    public static enum ActionPanelButton
    {
        CLEAR_ROUTE,
        ROUTE_OPTIONS
    }

    /**
     * Possible values for panel mode.
     */
    public static enum PanelVisibility
    {
        /**
         * The constants carry no data; only their identity distinguishes the four states.
         */
        VISIBLE_NARROW,
        VISIBLE_NORMAL,
        INVISIBLE,
        GONE;
    }
}
