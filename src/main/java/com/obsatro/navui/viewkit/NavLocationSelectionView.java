/*
 * Defines the model keys for a map screen used to pick a location: a context popup for the
 * candidate location, a title, a search button with its text and click listener, map scale fields,
 * night mode and zoom button visibility. Each of its popup keys also appears in the location
 * preview view with the same value class.
 */
package com.obsatro.navui.viewkit;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.model.Point2;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ActionConfirmListener;
import app.navview.DefaultViewProvider;
import app.navview.RangeSelectionListener;
import app.navview.SizeUpdateListener;
import app.navview.Visibility2;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.text.IntValueListener;

import java.util.List;

/**
 * The NavLocationSelectionView displays the map and allows selecting a location.
 */
public interface NavLocationSelectionView extends ViewWrapper<NavLocationSelectionView.LocationSelectionAttribute>, DefaultViewProvider {


    enum LocationSelectionAttribute implements Model.Attribute {

        MAP_CONTEXT_POPUP_ACTIVE(Boolean.class),

        MAP_CONTEXT_POPUP_FOCUS_POINT(Point2.class),

        MAP_CONTEXT_POPUP_IMAGE_TYPE(NavMapContextPopupView.ImageType.class),

        MAP_CONTEXT_POPUP_LABEL_TEXT(CharSequence.class),

        MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY(QuantityDescriptor.class),

        /**
         * Parking probability uses the enum from NavOnStreetParkingView, and the label shown next
         * to it is a StringDescriptor.
         */
        MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY(NavOnStreetParkingView.ParkingProbability.class),
        MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL(StringDescriptor.class),

        MAP_CONTEXT_POPUP_SUB_LABEL_TYPE(NavMapContextPopupView.SubLabelType.class),

        MAP_CONTEXT_POPUP_SUB_LABEL_TEXT(StringDescriptor.class),

        MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE(CharSequence.class),

        MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE(String.class),

        MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT(String.class),

        MAP_CONTEXT_POPUP_SUB_TIME_VALUE(String.class),

        MAP_CONTEXT_POPUP_SUB_TIME_UNIT(String.class),

        MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER(SizeUpdateListener.class),

        /**
         * The popup click listener is an IntValueListener while SEARCH_BUTTON_CLICK_LISTENER uses
         * a ClickListener, so the two handlers have different listener types.
         */
        MAP_CONTEXT_POPUP_CLICK_LISTENER(IntValueListener.class),

        /**
         * The action buttons key carries the raw List class, so the element type is not fixed by
         * the key.
         */
        MAP_CONTEXT_POPUP_ACTION_BUTTONS(List.class),

        MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER(ListAdapter.class),

        MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE(String.class),

        MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE(NavSpeedLimitView.ShieldType.class),

        MAP_CONTEXT_POPUP_TYPE(NavMapContextPopupView.PopupType.class),

        TITLE_TEXT(String.class),

        ZOOM_LISTENER(ActionConfirmListener.class),

        MAP_VIEWABLE_AREA_LISTENER(RangeSelectionListener.class),

        SEARCH_BUTTON_TEXT(CharSequence.class),

        SEARCH_BUTTON_CLICK_LISTENER(ClickListener.class),

        MAP_SCALE_VIEW_VISIBILITY(Visibility2.class),

        MAP_SCALE_VALUE(String.class),

        MAP_SCALE_UNIT(String.class),

        /**
         * The scale indicator length is the only Integer key here; the scale value and unit are
         * separate strings.
         */
        MAP_SCALE_INDICATOR_LENGTH(Integer.class),

        NIGHT_MODE(Boolean.class),

        ZOOM_BUTTONS_VISIBLE(Boolean.class);

        public final Class<?> valueType;

        /**
         * The constructor keeps the value class given by each constant, and getType returns it
         * unchanged.
         */
        LocationSelectionAttribute(final Class<?> valueType) {
            this.valueType = valueType;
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
