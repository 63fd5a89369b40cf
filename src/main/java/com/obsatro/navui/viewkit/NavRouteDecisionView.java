package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavCombinedButton;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ActionConfirmListener;
import app.navview.DefaultViewProvider;
import app.navview.RangeSelectionListener;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.text.ClickListener;
import app.text.CombinedButtonListener;

/**
 * Route decision view contract. It offers a primary route and up to one faster and two slower
 * alternatives, each split into a listener, a value text and a unit text.
 */
public interface NavRouteDecisionView extends ViewWrapper<NavRouteDecisionView.Attributes>, DefaultViewProvider {
    /**
     * Each alternative button needs all three of its keys, listener, value and unit, to be set for
     * that button to be complete.
     */
    enum Attributes implements Model.Attribute {
        /**
         * Boolean flag, show this view as banner.
         *
         * Type: {@link Boolean }
         */
        BANNER(Boolean.class),
        /**
         * Title text for the page.
         *
         * Type: {@link String}
         */
        TITLE_TEXT(String.class),
        /**
         * Listener for zoom action.
         *
         * Type: {@link ActionConfirmListener }
         */
        ZOOM_LISTENER(ActionConfirmListener.class),
        /**
         * Range changed listener.
         *
         * Type: {@link RangeSelectionListener }
         */
        MAP_VIEWABLE_AREA_LISTENER(RangeSelectionListener.class),
        /**
         * Interaction listener attached to the primary choice button.
         *
         * Type: {@link ClickListener }
         */
        ROUTEBUTTON_PRIMARY_LISTENER(ClickListener.class),
        /**
         * Value text for the primary route button.
         *
         * Type: {@link String }
         */
        ROUTEBUTTON_PRIMARY_VALUE(String.class),
        /**
         * Text for the primary route button.
         *
         * Type: {@link String }
         */
        ROUTEBUTTON_PRIMARY_UNIT(String.class),
        /**
         * Interaction listener attached to the faster route button.
         *
         * Type: {@link ClickListener }
         */
        ROUTEBUTTON_FASTER_ALTERNATIVE_LISTENER(ClickListener.class),
        /**
         * Value text for the faster route button.
         *
         * Type: {@link String }
         */
        ROUTEBUTTON_FASTER_ALTERNATIVE_VALUE(String.class),
        /**
         * Text for the faster route button.
         *
         * Type: {@link String }
         */
        ROUTEBUTTON_FASTER_ALTERNATIVE_UNIT(String.class),
        /**
         * Interaction listener attached to the first slower route button.
         *
         * Type: {@link ClickListener }
         */
        ROUTEBUTTON_SLOWER_ALTERNATIVE1_LISTENER(ClickListener.class),
        /**
         * Value text for the first slower route button.
         *
         * Type: {@link String }
         */
        ROUTEBUTTON_SLOWER_ALTERNATIVE1_VALUE(String.class),
        /**
         * Text for the first slower route button.
         *
         * Type: {@link String }
         */
        ROUTEBUTTON_SLOWER_ALTERNATIVE1_UNIT(String.class),
        /**
         * Interaction listener attached to the second slower route button.
         *
         * Type: {@link ClickListener }
         */
        ROUTEBUTTON_SLOWER_ALTERNATIVE2_LISTENER(ClickListener.class),
        /**
         * Value text for the second slower route button.
         *
         * Type: {@link String }
         */
        ROUTEBUTTON_SLOWER_ALTERNATIVE2_VALUE(String.class),
        /**
         * Text for the second slower route button.
         *
         * Type: {@link String }
         */
        ROUTEBUTTON_SLOWER_ALTERNATIVE2_UNIT(String.class),
        /**
         * Boolean visibility model of the route buttons.
         *
         * Type: {@link Boolean }
         */
        SHOW_ROUTEBUTTONS(Boolean.class),
        /**
         * Boolean visibility model of the distance icon.
         *
         * Type: {@link Boolean }
         */
        SHOW_DISTANCE_ICON(Boolean.class),
        /**
         * Indicates which button is currently selected.
         * <p>
         * Type: {@link NavCombinedButton.Position2}.
         */
        TOGGLE_BUTTON_SELECTED(NavCombinedButton.Position2.class),
        /**
         * Interaction button listener attached to the combined button.
         *
         * Type: {@link CombinedButtonListener }
         */
        STATE_CHANGE_LISTENER(CombinedButtonListener.class),
        /**
         * Visibility of the current map scale view
         * <p>
         * Type: {@link Visibility }
         */
        MAP_SCALE_VIEW_VISIBILITY(Visibility2.class),
        /**
         * Value part of current map scale
         * <p>
         * Type: {@link String }
         */
        MAP_SCALE_VALUE(String.class),
        /**
         * Unit part of current map scale
         * <p>
         * Type: {@link String }
         */
        MAP_SCALE_UNIT(String.class),
        /**
         * Indicator length of current map scale
         * <p>
         * Type: {@link Integer }, returns pixels
         */
        MAP_SCALE_INDICATOR_LENGTH(Integer.class),
        /**
         * Enables night-mode of the map and UI elements
         *
         * Type: {@link Boolean}
         */
        NIGHT_MODE(Boolean.class),

        /**
         * Makes the zoom buttons visible and interactable
         *
         * Type: {@link Boolean}
         */
        ZOOM_BUTTONS_VISIBLE(Boolean.class);

        /**
         * This is the type the model uses to validate values stored under the key. Changing it
         * also changes what callers must supply.
         */
        public final java.lang.Class<?> valueType;

        /**
         * The constructor only records the class. Each enum constant's argument is the whole
         * definition of its value type.
         */
        Attributes(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public java.lang.Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key uses the empty callback configuration, so none of them declares its own
            // callback behaviour.
            return ModelConfigs.emptyConfig(this);
        }

    }
}
