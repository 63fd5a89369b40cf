package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavCombinedButton;
import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.CombinedButtonListener;
import app.model.ModelConfigs;
import app.navview.ActionConfirmListener;
import app.navview.DefaultViewProvider;
import app.navview.RangeSelectionListener;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

/**
 * The Find Alternative Route layout contains a mapView and shows up to 3 alternative routes.
 */
public interface NavFindAlternativeRouteView extends ViewWrapper<NavFindAlternativeRouteView.FindAlternativeRouteAttribute>, DefaultViewProvider {

    /**
     * The Find Alternative Route Attributes used to describe the strings and other properties of the
     * Find Alternative Route View.
     * 
     */
    enum FindAlternativeRouteAttribute implements Model.Attribute {

        /**
         * If this attribute is set to true the "Find Alternative Route" banner is shown, if it is
         * set to false it is hidden.
         */
        BANNER(Boolean.class),

        /**
         * Represents the title of the banner. The string that this attribute contains will be shown
         * in the banner.
         */
        TITLE_TEXT(String.class),

        /**
         * Bidirectional listener, which should be activated on zooming.
         */
        ZOOM_LISTENER(ActionConfirmListener.class),

        /**
         * When the MapView viewable area changes the provided listener will be notified.
         */
        MAP_VIEWABLE_AREA_LISTENER(RangeSelectionListener.class),

        /**
         * Represents the listener of the primary route button.
         */
        ROUTEBUTTON_PRIMARY_LISTENER(ClickListener.class),

        /**
         * Sets the value of the Primary Route.
         */
        ROUTEBUTTON_PRIMARY_VALUE(String.class),

        /**
         * Sets the unit of the Primary Route.
         */
        ROUTEBUTTON_PRIMARY_UNIT(String.class),

        /**
         * This attribute represents the number label text to show in the primary button.
         */
        ROUTEBUTTON_PRIMARY_NUMBER_LABEL_TEXT(String.class),

        /**
         * This attribute represents the digit text to show in the primary button.
         */
        ROUTEBUTTON_PRIMARY_DIGIT_LABEL_TEXT(String.class),

        /**
         * Represents the listener of the first alternative route button.
         */
        ROUTEBUTTON_ALTERNATIVE1_LISTENER(ClickListener.class),

        /**
         * Sets the value of first route.
         */
        ROUTEBUTTON_ALTERNATIVE1_VALUE(String.class),

        /**
         * Sets the Unit of first route.
         */
        ROUTEBUTTON_ALTERNATIVE1_UNIT(String.class),

        /**
         * This attribute represents the number label text to show in the first alternative button.
         */
        ROUTEBUTTON_ALTERNATIVE1_NUMBER_LABEL_TEXT(String.class),

        /**
         * This attribute represents the digit text to show in the first alternative button.
         */
        ROUTEBUTTON_ALTERNATIVE1_DIGIT_LABEL_TEXT(String.class),

        /**
         * Represents the listener of the second alternative route button.
         */
        ROUTEBUTTON_ALTERNATIVE2_LISTENER(ClickListener.class),

        /**
         * Sets the value of second route
         */
        ROUTEBUTTON_ALTERNATIVE2_VALUE(String.class),

        /**
         * Sets the Unit of second route.
         */
        ROUTEBUTTON_ALTERNATIVE2_UNIT(String.class),

        /**
         * This attribute represents the number label text to show in the second alternative button.
         */
        ROUTEBUTTON_ALTERNATIVE2_NUMBER_LABEL_TEXT(String.class),

        /**
         * This attribute represents the digit text to show in the second alternative button.
         */
        ROUTEBUTTON_ALTERNATIVE2_DIGIT_LABEL_TEXT(String.class),

        /**
         * Represents the text that is shown when asr is enabled.
         */
        ROUTEBUTTON_ASR_HINT_TEXT(String.class),

        /**
         * Sets the speech status. Set to any of the states specified in
         * {@link NavAsrMicStateView.MicState}.
         */
        SPEECH_STATUS(NavAsrMicStateView.MicState.class),

        /**
         * Whether speech recognition is enabled.
         */
        ASR_ENABLED(Boolean.class),

        /**
         * SHOW_ROUTEBUTTONS, if true shows buttons with routes.
         */
        SHOW_ROUTEBUTTONS(Boolean.class),

        /**
         * SHOW_DISTANCE_KM_ICON, if true shows the distance km icon.
         */
        SHOW_DISTANCE_KM_ICON(Boolean.class),

        /**
         * Represents the currently selected option of the toggle button.
         */
        TOGGLE_BUTTON_SELECTED(NavCombinedButton.Position2.class),

        /**
         * The listener that should be activated by the toggle button.
         */
        STATE_CHANGE_LISTENER(CombinedButtonListener.class),


        /**
         * Set the visibility of the map scale view.
         * 
         * @see Visibility2
         */
        MAP_SCALE_VIEW_VISIBILITY(Visibility2.class),

        /**
         * The value associated with the map scale view.
         * 
         */
        MAP_SCALE_VALUE(String.class),

        /**
         * The unit text associated with the map scale view.
         * 
         */
        MAP_SCALE_UNIT(String.class),

        /**
         * Sets the pixel length for the linear map scale indicator.
         */
        MAP_SCALE_INDICATOR_LENGTH(Integer.class),

        /**
         * Set night mode.
         * 
         */
        NIGHT_MODE(Boolean.class),

        /**
         * Set and get ZoomButtons visibility.
         * 
         */
        ZOOM_BUTTONS_VISIBLE(Boolean.class);


        /**
         * All attributes share the empty callback configuration.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        /**
         * Records the value type declared with each constant; a model value for that key must
         * match it.
         */
        private FindAlternativeRouteAttribute(Class<?> valueType) {
            this.valueType = valueType;
        }

        /**
         * Exposed publicly and final; always equal to getType.
         */
        public final Class<?> valueType;

    }

}
