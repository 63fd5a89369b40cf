/*
 * Shows a map for picking a location, with a context popup, a zoom control and a search button,
 * all bound to one shared model through key filters. The constructor asks the view host to choose
 * between a sw480dp portrait layout and the default layout, inflates it, then finds the button and
 * the popup. setModel replaces the model and rebuilds the filtered models of the popup, button and
 * zoom view. saveState clears the popup-active flag before the superclass saves. Layout and focus
 * handling work as in the preview view, with the search button added to the focusables.
 */
package com.obsatro.navui.sigviewkit;

import java.util.List;
import app.focus.FocusableViewList;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavLocationSelectionView;
import com.obsatro.navui.viewkit.NavMapContextPopupView;
import com.obsatro.navui.viewkit.NavMapContextPopupView.MapContextPopupKey;
import com.obsatro.navui.viewkit.NavZoomView;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navui.binding.AbstractMapView;
import app.navview.ViewHost;

import java.util.Set;

/**
 * Binds the model keys to LocationSelectionAttribute. Unlike the preview view, it does not
 * implement BannerKeys.
 */
public class SigLocationSelectionView extends AbstractMapView<NavLocationSelectionView.LocationSelectionAttribute> implements NavLocationSelectionView,
                                                                        AbstractMapView.TitleKeys,
                                                                        AbstractMapView.ZoomKeys,
                                                                        AbstractMapView.MapScaleKeys,
                                                                        AbstractMapView.NightModeKeys {

    /**
     * Found in the constructor. Its text and click listener come from the SEARCH_BUTTON_*
     * attributes.
     */
    public final NavButton searchButton;

    public final NavMapContextPopupView mapContextPopup;

    public SigLocationSelectionView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext,context,attrs,0);
    }

    @Override
    public void layoutView(boolean changed, int left, int top, int right, int bottom) {
        // The superclass layout runs before the safe-area offsets are read.
        super.layoutView(changed,left,top,right,bottom);
        if(changed) {
            // Padding on each side is the safe-area inset inside the root. For example, root top 0
            // and safe top 80 give a top padding of 80.
            mapContextPopup.setPopupPadding(safeRectView.getLeft()-rootView.getLeft(),safeRectView.getTop()-rootView.getTop(),rootView.getRight()-safeRectView.getRight(),rootView.getBottom()-safeRectView.getBottom());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void saveState(Bundle state) {
        // With no model there is no flag to clear, and only the superclass save runs.
        if(this.model != null) {
            // This runs before super.saveState, so whatever the superclass saves from the model
            // sees the popup as inactive.
            this.model.putBoolean(NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_ACTIVE, false);
        }
        super.saveState(state);
    }

    @Override
    public NavLocationSelectionView.LocationSelectionAttribute getMapMoveKey() {
        // The superclass gets the zoom-buttons-visible attribute as the key for map moves.
        return  NavLocationSelectionView.LocationSelectionAttribute.ZOOM_BUTTONS_VISIBLE;
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Copies the superclass focusables into a new FocusableViewSet, then adds the search
        // button's view and the popup's focusables.
        final FocusableViewSet lists = new FocusableViewSet(super.getFocusableViews());

        if(this.searchButton != null) {
            lists.addView(this.searchButton.getView());
        }

        if(this.mapContextPopup != null) {
            lists.addAll(this.mapContextPopup.getFocusableViews());
        }

        return lists;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setModel(Model model) {
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }

        this.model = model;
        setModelReader(model);

        if (this.model != null) {
            // Maps a smaller set of popup keys than the preview view: labels, sub-label time and
            // distance, parking probability, action buttons, listeners, menu adapter, speed limit
            // and popup type. The road-shield, EV and other detail keys are left out.
            mapContextPopup.setModel(FilterModel.create(this.model, MapContextPopupKey.class)
                            .addFilter(MapContextPopupKey.FOCUS_POINT, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_FOCUS_POINT)
                            .addFilter(MapContextPopupKey.ACTIVE, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_ACTIVE)
                            .addFilter(MapContextPopupKey.IMAGE_TYPE, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_IMAGE_TYPE)
                            .addFilter(MapContextPopupKey.LABEL_TEXT, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_LABEL_TEXT)
                            .addFilter(MapContextPopupKey.ETA_LABEL_QUANTITY, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY)
                            .addFilter(MapContextPopupKey.ON_STREET_PARKING_PROBABILITY, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY)
                            .addFilter(MapContextPopupKey.ON_STREET_PARKING_PROBABILITY_LABEL, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL)
                            .addFilter(MapContextPopupKey.SUB_LABEL_LONGITUDE, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE)
                            .addFilter(MapContextPopupKey.SUB_LABEL_TYPE, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE)
                            .addFilter(MapContextPopupKey.SUB_LABEL_TEXT, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT)
                            .addFilter(MapContextPopupKey.SUB_TIME_VALUE, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_SUB_TIME_VALUE)
                            .addFilter(MapContextPopupKey.SUB_TIME_UNIT, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_SUB_TIME_UNIT)
                            .addFilter(MapContextPopupKey.SUB_DISTANCE_VALUE, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE)
                            .addFilter(MapContextPopupKey.SUB_DISTANCE_UNIT, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT)
                            .addFilter(MapContextPopupKey.ACTION_BUTTONS, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_ACTION_BUTTONS)
                            .addFilter(MapContextPopupKey.CLICK_LISTENER, LocationSelectionAttribute.MAP_CONTEXT_POPUP_CLICK_LISTENER)
                            .addFilter(MapContextPopupKey.SIZE_UPDATE_LISTENER, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER)
                            .addFilter(MapContextPopupKey.CONTEXT_MENU_LIST_ADAPTER, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER)
                            .addFilter(MapContextPopupKey.SPEEDLIMIT_VALUE, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE)
                            .addFilter(MapContextPopupKey.SPEEDLIMIT_SHIELD_TYPE, NavLocationSelectionView.LocationSelectionAttribute.MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE)
                            .addFilter(MapContextPopupKey.POPUP_TYPE, LocationSelectionAttribute.MAP_CONTEXT_POPUP_TYPE)
            );

            // The button gets a reader from ModelReaders rather than FilterModel. It exposes only
            // TEXT and CLICK_LISTENER, taken from the two search attributes.
            searchButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class)
                    .addFilter(NavButton.ButtonProperty.TEXT, NavLocationSelectionView.LocationSelectionAttribute.SEARCH_BUTTON_TEXT)
                    .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavLocationSelectionView.LocationSelectionAttribute.SEARCH_BUTTON_CLICK_LISTENER));
            // The zoom view reads only its listener, from ZOOM_LISTENER.
            zoomView.setModel(FilterModel.create(this.model, NavZoomView.ZoomProperty.class)
                              .addFilter(NavZoomView.ZoomProperty.ZOOM_LISTENER, NavLocationSelectionView.LocationSelectionAttribute.ZOOM_LISTENER));
        }
    }

    public SigLocationSelectionView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
        super(viewContext, context, LocationSelectionAttribute.class);

        // Passes the sw480dp portrait layout, 480.0F, 1 and the default layout to the view host,
        // which returns the layout id to inflate.
        final int layoutId = viewContext.measureSize(context,
                                           R.layout.navui_siglocationselectionview_sw480dp_port,
                                           480.0F,1,R.layout.navui_siglocationselectionview);
        inflateView(SigFrameLayout.class, attrs, defStyleAttr, 0, layoutId);
        // These lookups must follow inflateView, because the ids exist only in the inflated
        // layout.
        searchButton = (NavButton) findViewTyped( R.id.navui_searchButton );
        mapContextPopup = (NavMapContextPopupView) findViewTyped(R.id.navui_mapCtxPopup );
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // Only the popup gives default focus. The search button, though focusable, is never a
        // default.
        FocusableViewList views = new FocusableViewList();
        if (this.mapContextPopup != null) {
            views.addAll(this.mapContextPopup.getDefaultViews());
        }
        return views;
    }
}
