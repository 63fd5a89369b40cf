package com.obsatro.navui.viewkit;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.ContextualMenuListener;
import app.text.IndexChangeListener;
import app.text.IntValueListener;
import app.text.LongClickListener;
import app.model.ModelConfigs;
import app.model.Point2;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ActionConfirmListener;
import app.navview.AsrListener;
import app.navview.FocusProvider;
import app.navview.RangeSelectionListener;
import app.navview.SizeUpdateListener;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

import java.util.List;

/**
 * The find thrilling route view shows a map and lets the user adjust the route via windiness and
 * hilliness buttons.
 */
public interface NavFindThrillingRouteView extends ViewWrapper<NavFindThrillingRouteView.FindThrillingRouteAttribute>,FocusProvider {

    /**
     * The find route attributes used to describe the strings and other properties of the find route
     * view.
     */
    enum FindThrillingRouteAttribute implements Model.Attribute {

        /**
         * TITLE_TEXT represents a text to be set as the title.
         */
        TITLE_TEXT(CharSequence.class),

        /**
         * This model attributes controls whether the context popup is visible.
         */
        MAP_CONTEXT_POPUP_ACTIVE(Boolean.class),

        /**
         * A {@link Point2} location which indicates where on the map the context popup should
         * point.
         */
        MAP_CONTEXT_POPUP_FOCUS_POINT(Point2.class),

        /**
         * Represents an image to be displayed in the context popup.
         */
        MAP_CONTEXT_POPUP_IMAGE_TYPE(NavMapContextPopupView.ImageType.class),

        /**
         * Represents the label displayed in the context popup.
         */
        MAP_CONTEXT_POPUP_LABEL_TEXT(CharSequence.class),

        /**
         * Represents the type of sub-label displayed in the context popup.
         */
        MAP_CONTEXT_POPUP_SUB_LABEL_TYPE(NavMapContextPopupView.SubLabelType.class),

        /**
         * Represents the sub-label text displayed in the context popup.
         */
        MAP_CONTEXT_POPUP_SUB_LABEL_TEXT(StringDescriptor.class),

        /**
         * Represents the longitude sub-label displayed in the context popup.
         */
        MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE(CharSequence.class),

        /**
         * MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE represents a distance text displayed in a popup.
         */
        MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE(String.class),

        /**
         * MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT represents a distance unit text displayed in a popup.
         */
        MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT(String.class),

        /**
         * MAP_CONTEXT_POPUP_SUB_TIME_VALUE represents a time text displayed in a popup.
         */
        MAP_CONTEXT_POPUP_SUB_TIME_VALUE(String.class),

        /**
         * MAP_CONTEXT_POPUP_SUB_TIME_UNIT represents a time unit text displayed in a popup.
         */
        MAP_CONTEXT_POPUP_SUB_TIME_UNIT(String.class),

        /**
         * This model attribute controls what action should be performed when the user clicks within
         * the popup.
         */
        MAP_CONTEXT_POPUP_CLICK_LISTENER(IntValueListener.class),

        /**
         * This model attribute receives notifications on context popup size update.
         * 
         * @see SizeUpdateListener
         */
        MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER(SizeUpdateListener.class),

        /**
         * This model attribute controls which action buttons should be displayed in the popup.
         */
        MAP_CONTEXT_POPUP_ACTION_BUTTONS(List.class),

        /**
         * This model attribute defines list adapter for context menu, which is going to be shown in
         * the popup.
         */
        MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER(ListAdapter.class),

        /**
         * This model attribute provides information about current speed limit value to be
         * displayed in the popup.
         */
        MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE(String.class),

        /**
         * This model attribute provides information about current speed limit shield type related
         * to value provided in {@link #MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE}.
         */
        MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE(NavSpeedLimitView.ShieldType.class),

        /**
         * This model attribute defines the type of the popup.
         */
        MAP_CONTEXT_POPUP_TYPE(NavMapContextPopupView.PopupType.class),

        /**
         * Bidirectional listener, which should be activated on zooming.
         */
        ZOOM_LISTENER(ActionConfirmListener.class),

        /**
         * The value representing route distance ordered.
         */
        RIDE_DISTANCE_VALUE(String.class),

        /**
         * The currently selected distance unit.
         */
        RIDE_DISTANCE_UNIT(String.class),

        /**
         * The value representing route length in time.
         */
        RIDE_TIME_VALUE(String.class),

        /**
         * The currently selected time unit.
         */
        RIDE_TIME_UNIT(String.class),

        /**
         * RIDE_BUTTON_TEXT - text used in Ride Button.
         */
        RIDE_BUTTON_TEXT(CharSequence.class),

        /**
         * The Click Listener is the listener attached to onClick event. The value of this
         * attribute should be an implementation of the {@link ClickListener} interface.
         */
        RIDE_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * The click listener is the listener attached to onLongClick event.
         */
        RIDE_BUTTON_LONG_CLICK_LISTENER(LongClickListener.class),

        /**
         * The ride button has focus mode attached or button is in normal mode.
         */
        RIDE_BUTTON_FOCUS_MODE(Boolean.class),

        /**
         * Indicates whether the ride button is enabled and should respond on clicks or not.
         */
        RIDE_BUTTON_ENABLED(Boolean.class),

        /**
         * The listener of the command menu button. The value of this attribute should be an
         * implementation of the {@link AsrListener} interface.
         */
        COMMAND_MENU_BUTTON_CLICK_LISTENER(AsrListener.class),

        /**
         * This model attribute is the contextual menu list callback.
         */
        CONTEXTUAL_MENU_LIST_CALLBACK(ContextualMenuListener.class),

        /**
         * This model attribute defines the adapter for the Contextual menu stacked view list.
         */
        CONTEXTUAL_MENU_LIST_ADAPTER(ListAdapter.class),

        /**
         * This model attribute defines the visibility of the Contextual menu stacked view.
         */
        CONTEXTUAL_MENU_VISIBILITY(Boolean.class),

        /**
         * This model attribute defines the visibility of the pointer of the contextual menu list,
         * if true then pointer is visible.
         */
        CONTEXTUAL_MENU_POINTER_VISIBILITY(Boolean.class),

        /**
         * This model attribute defines the pixels offset of the pointer of the contextual menu list.
         */
        CONTEXTUAL_MENU_POINTER_OFFSET(Integer.class),

        /**
         * WINDINESS_SELECTED_INDEX represents windiness selected index to be displayed in the linear buttons.
         */
        WINDINESS_SELECTED_INDEX(Integer.class),

        /**
         * WINDINESS_SELECTION_CHANGED_LISTENER represents a listener on the linear buttons selection changed.
         */
        WINDINESS_SELECTION_CHANGED_LISTENER(IndexChangeListener.class),

        /**
         * HILLINESS_SELECTED_INDEX represents hilliness selected index to be displayed in the buttons.
         */
        HILLINESS_SELECTED_INDEX(Integer.class),

        /**
         * HILLINESS_SELECTION_CHANGED_LISTENER represents a listener on the buttons selection changed.
         */
        HILLINESS_SELECTION_CHANGED_LISTENER(IndexChangeListener.class),

        /**
         * This model attribute defines the visibility of the hilliness button.
         */
        SET_HILLINESS_BUTTON_VISIBLE(Boolean.class),

        /**
         * When the MapView viewable area changes the provided listener will be notified.
         */
        MAP_VIEWABLE_AREA_LISTENER(RangeSelectionListener.class),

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
         * Records the declared value type; MAP_CONTEXT_POPUP_ACTION_BUTTONS is declared as a raw
         * List, so its element type is not checked here.
         */
        private FindThrillingRouteAttribute(Class<?> valueType) {
            this.valueType = valueType;
        }

        /**
         * Exposed publicly and final; always equal to getType.
         */
        public final Class<?> valueType;

    }

}
