/*
 * Shows a map that previews one location, with a context popup and a zoom control, all driven by
 * one shared model. The constructor inflates the layout and finds the popup, so it must run before
 * anything else touches the popup. setModel detaches the old model's listeners, stores the new
 * model, then gives the popup and the zoom view filtered views of that model keyed by their own
 * property enums. Each time the bounds change, layout sends the safe-area insets to the popup.
 * Focus handling adds the popup's focusables to the superclass set, and default focus comes only
 * from the popup.
 */
package com.obsatro.navui.sigviewkit;

import java.util.List;
import app.focus.FocusableViewList;
import android.content.Context;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavLocationPreviewView;
import com.obsatro.navui.viewkit.NavMapContextPopupView;
import com.obsatro.navui.viewkit.NavMapContextPopupView.MapContextPopupKey;
import com.obsatro.navui.viewkit.NavZoomView;

import app.focus.Focusable;
import app.navui.binding.AbstractMapView;
import app.navview.ViewHost;

import java.util.Set;

/**
 * The type parameter makes LocationPreviewAttribute the key type of the shared model. Unlike the
 * selection view, this view also implements BannerKeys.
 */
public class SigLocationPreviewView extends AbstractMapView<NavLocationPreviewView.LocationPreviewAttribute> implements NavLocationPreviewView,
                                                                        AbstractMapView.BannerKeys,
                                                                        AbstractMapView.TitleKeys,
                                                                        AbstractMapView.ZoomKeys,
                                                                        AbstractMapView.MapScaleKeys,
                                                                        AbstractMapView.NightModeKeys {

    /**
     * Set once in the constructor from the inflated layout. Later calls read it;
     * getPrilaRiaLabelSizeCalculator and layoutView use it without a null check.
     */
    public final NavMapContextPopupView mapContextPopup;

    /**
     * Passes 0 as defStyleAttr to the four-argument constructor, which does all of the setup.
     */
    public SigLocationPreviewView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext,context,attrs,0);
    }

    @Override
    public void layoutView(boolean changed, int left, int top, int right, int bottom) {
        // The superclass layout runs first, so the safe-area and root positions below are read
        // after it has finished.
        super.layoutView(changed,left,top,right,bottom);
        // Padding is recomputed only when the bounds changed, so repeated layout passes at the
        // same size leave the popup alone.
        if(changed) {
            // Each padding value is the gap between the root view and the safe-area view on that
            // side. For example, root 0,0,1080,1920 and safe area 0,80,1080,1800 give padding left
            // 0, top 80, right 0, bottom 120.
            mapContextPopup.setPopupPadding(safeRectView.getLeft()-rootView.getLeft(),safeRectView.getTop()-rootView.getTop(),rootView.getRight()-safeRectView.getRight(),rootView.getBottom()-safeRectView.getBottom());
        }
    }

    @Override
    public NavLocationPreviewView.LocationPreviewAttribute getMapMoveKey() {
        // The superclass gets the map-move key here, and this view answers with the
        // zoom-buttons-visible attribute.
        return  NavLocationPreviewView.LocationPreviewAttribute.ZOOM_BUTTONS_VISIBLE;
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Adds straight into the set returned by the superclass, unlike the selection view, which
        // first wraps that set in a new FocusableViewSet.
        final Set<Focusable> lists = super.getFocusableViews();

        // With a null popup reference, only the superclass focusables are returned.
        if(this.mapContextPopup != null) {
            lists.addAll(this.mapContextPopup.getFocusableViews());
        }

        return lists;
    }

    @Override
    public NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator() {
        // Delegates to the popup with no null check, unlike the focus methods.
        return this.mapContextPopup.getPrilaRiaLabelSizeCalculator();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setModel(Model model) {
        // Detaches change listeners from the previous model before replacing it, so the old model
        // no longer sends change notices to this view.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }

        this.model = model;
        // Hands the new model, or null, to the superclass reader as well, so the map keys and the
        // popup share the same model.
        setModelReader(model);

        // With a null model, the popup and zoom view keep the models they were given last time.
        if (this.model != null) {
            // Each addFilter pairs a popup key with a preview attribute, so the popup works with
            // its own keys while the values live in this view's model. Compared with the selection
            // view, this mapping adds the visibility listener, the road shields, the context-menu
            // open state, petrol, EV, dangerous goods, tunnel code, vehicle restriction, parking
            // and live-info keys.
            mapContextPopup.setModel(FilterModel.create(this.model, MapContextPopupKey.class)
                    .addFilter(MapContextPopupKey.ACTIVE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_ACTIVE)
                    .addFilter(MapContextPopupKey.CONTEXT_POPUP_VISIBILITY_LISTENER, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_VISIBILITY_LISTENER)
                    .addFilter(MapContextPopupKey.FOCUS_POINT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_FOCUS_POINT)
                    .addFilter(MapContextPopupKey.IMAGE_TYPE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_IMAGE_TYPE)
                    .addFilter(MapContextPopupKey.LABEL_TEXT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_LABEL_TEXT)
                    .addFilter(MapContextPopupKey.ETA_LABEL_QUANTITY, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY)
                    .addFilter(MapContextPopupKey.ON_STREET_PARKING_PROBABILITY, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY)
                    .addFilter(MapContextPopupKey.ON_STREET_PARKING_PROBABILITY_LABEL, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL)
                    .addFilter(MapContextPopupKey.PRIMARY_ROAD_SHIELD_DISPLAY_DATA, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_PRIMARY_ROAD_SHIELD_DISPLAY_DATA)
                    .addFilter(MapContextPopupKey.PRIMARY_ROAD_SHIELD_TEXT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_PRIMARY_ROAD_SHIELD_TEXT)
                    .addFilter(MapContextPopupKey.SECONDARY_ROAD_SHIELD_DISPLAY_DATA, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SECONDARY_ROAD_SHIELD_DISPLAY_DATA)
                    .addFilter(MapContextPopupKey.SECONDARY_ROAD_SHIELD_TEXT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SECONDARY_ROAD_SHIELD_TEXT)
                    .addFilter(MapContextPopupKey.SUB_LABEL_TYPE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE)
                    .addFilter(MapContextPopupKey.SUB_LABEL_TEXT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT)
                    .addFilter(MapContextPopupKey.SUB_LABEL_LONGITUDE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE)
                    .addFilter(MapContextPopupKey.SUB_TIME_VALUE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SUB_TIME_VALUE)
                    .addFilter(MapContextPopupKey.SUB_TIME_UNIT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SUB_TIME_UNIT)
                    .addFilter(MapContextPopupKey.SUB_DISTANCE_VALUE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE)
                    .addFilter(MapContextPopupKey.SUB_DISTANCE_UNIT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT)
                    .addFilter(MapContextPopupKey.SIZE_UPDATE_LISTENER, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER)
                    .addFilter(MapContextPopupKey.CLICK_LISTENER, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_CLICK_LISTENER)
                    .addFilter(MapContextPopupKey.ACTION_BUTTONS, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_ACTION_BUTTONS)
                    .addFilter(MapContextPopupKey.CONTEXT_MENU_LIST_ADAPTER, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER)
                    .addFilter(MapContextPopupKey.CONTEXT_MENU_OPEN, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN)
                    .addFilter(MapContextPopupKey.SPEEDLIMIT_VALUE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE)
                    .addFilter(MapContextPopupKey.SPEEDLIMIT_SHIELD_TYPE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE)
                    .addFilter(MapContextPopupKey.POPUP_TYPE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_TYPE)
                    .addFilter(MapContextPopupKey.PETROL_STATION_INFO, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_PETROL_STATION_INFO)
                    .addFilter(MapContextPopupKey.EV_CONNECTOR_AVAILABLE_TEXT_FORMAT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT)
                    .addFilter(MapContextPopupKey.EV_CONNECTOR_OCCUPIED_TEXT_FORMAT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT)
                    .addFilter(MapContextPopupKey.EV_CONNECTOR_POWER_INFO_TEXT_FORMAT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT)
                    .addFilter(MapContextPopupKey.EV_CHARGING_STATION_POWER_ICON, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON)
                    .addFilter(MapContextPopupKey.EV_CONNECTOR_OUT_OF_RANGE_TEXT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT)
                    .addFilter(MapContextPopupKey.EV_CHARGING_TIME_TEXT_FORMAT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CHARGING_TIME_TEXT_FORMAT)
                    .addFilter(MapContextPopupKey.EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT)
                    .addFilter(MapContextPopupKey.EV_CHARGING_STATION_DETAILS, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS)
                    .addFilter(MapContextPopupKey.DANGEROUS_GOODS, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_DANGEROUS_GOODS)
                    .addFilter(MapContextPopupKey.ADR_TUNNEL_RESTRICTION_CODE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_ADR_TUNNEL_RESTRICTION_CODE)
                    .addFilter(MapContextPopupKey.VEHICLE_RESTRICTION_VIOLATION_MESSAGE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_VEHICLE_RESTRICTION_VIOLATION_MESSAGE)
                    .addFilter(MapContextPopupKey.PARKING_DETAILS, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_PARKING_DETAILS)
                    .addFilter(MapContextPopupKey.LIVE_INFO_MODE, NavLocationPreviewView.LocationPreviewAttribute.MAP_CONTEXT_POPUP_LIVE_INFO_MODE)


            );
            // The zoom view sees just one key, its zoom listener, mapped to the preview's
            // ZOOM_LISTENER attribute.
            zoomView.setModel(FilterModel.create(this.model, NavZoomView.ZoomProperty.class)
                        .addFilter(NavZoomView.ZoomProperty.ZOOM_LISTENER, NavLocationPreviewView.LocationPreviewAttribute.ZOOM_LISTENER));
        }
    }

    /**
     * The superclass needs the attribute class to type the model keys. The layout is inflated into
     * a SigFrameLayout with default style resource 0. The popup can only be found after inflation,
     * because its id comes from that layout.
     */
    public SigLocationPreviewView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        super(viewContext, context, LocationPreviewAttribute.class);
        inflateView(SigFrameLayout.class, attrs, defStyleAttr, 0, R.layout.navui_siglocationpreviewview);
        mapContextPopup = (NavMapContextPopupView) findViewTyped(R.id.navui_mapCtxPopup);
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // Default focus comes only from the popup. When the popup is null, the list is empty.
        FocusableViewList views = new FocusableViewList();
        if (this.mapContextPopup != null) {
            views.addAll(this.mapContextPopup.getDefaultViews());
        }
        return views;
    }
}
