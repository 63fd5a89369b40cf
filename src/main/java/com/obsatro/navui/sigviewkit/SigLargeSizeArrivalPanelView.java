/*
 * Builds the large arrival panel by inflating a layout into this ConstraintLayout, resolving each
 * child control by id, and preparing a weather fade-in whose duration depends on whether the host
 * enables animation. setModelReader wires each control to a filtered reader over the arrival panel
 * properties. It also registers binder listeners for visibility, weather, favorite, parking,
 * charging and image keys, and those listeners receive this view and sometimes the reader.
 * getFocusableViews exposes the favorite button, the trail button and the POI grid's children.
 * Callers must go through setModelReader, because getModel, getModelReader and setModel end by
 * throwing.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavArrivalPanelView;
import com.obsatro.navui.viewkit.NavFormattedLocationView;
import com.obsatro.navui.viewkit.NavGridView;
import com.obsatro.navui.viewkit.NavLargeSizeArrivalPanelView;
import com.obsatro.navui.viewkit.NavOnStreetParkingView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.model.ModelReaders;
import app.navui.binding.ArrivalPanelAnimator;
import app.navui.binding.ArrivalPanelAnimator2;
import app.navui.binding.ArrivalPanelBinder;
import app.navui.binding.ArrivalPanelChargingBinder;
import app.navui.binding.ArrivalPanelImageLoader;
import app.navui.binding.ArrivalPanelModelListener;
import app.navui.binding.ArrivalPanelParkingUpdater;
import app.navui.binding.ArrivalPanelVisibilityUpdater;
import app.navui.binding.ArrivalPoiCategoriesListener;
import app.navui.binding.ChargingCategoryVisibilityUpdater;
import app.navui.binding.FavoriteAnimationBinder;
import app.ui.nip.ChildViewIterator;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navview.CompletionCallback;
import app.navview.MarkerStyles;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;

import java.util.Set;

/**
 * Lint's check for the standard view constructors is suppressed because the only constructor also
 * needs a ViewHost.
 */
@SuppressLint("ViewConstructor")
public class SigLargeSizeArrivalPanelView extends ConstraintLayout
    implements NavLargeSizeArrivalPanelView {

    /**
     * Host passed in at construction; it supplies the marker styles and the animation flag, and
     * getViewContext returns it.
     */
    public final ViewHost viewContext;
    /**
     * Not final: it is null until setModelReader runs, and each call replaces it, including with
     * null.
     */
    public ModelReader<NavArrivalPanelView.ArrivalPanelProperty> modelReader;
    public final NavImage weatherIcon;
    public final NavLabel weatherTemperature;
    public final NavImage headerImage;
    public final NavLabel destinationDirection;
    public final NavImage destinationTypeImage;
    public final NavButton favoriteButton;
    public final NavGridView poiCategoryGrid;
    public final NavOnStreetParkingView onStreetParking;
    public final NavFormattedLocationView formattedLocation;
    public final NavLabel chargingStopName;
    public final NavLabel chargingAmountLabel;
    public final NavQuantity chargingTimeLabel;
    public final NavLabel chargingStopNumber;
    public final NavQuantity chargingTimeSecondaryLabel;
    public final NavLabel chargingCategoryLabel;
    public final NavImage chargingCategoryIcon;
    public final ConstraintLayout chargingCategoryLayout;
    public final NavButton engageTrailButton;
    public final View chargingInfoSeparator;
    /**
     * Fetched once from the host at construction and not refreshed afterwards.
     */
    public final MarkerStyles presenter;
    /**
     * Built once in the constructor, with its alpha range and duration taken from the theme and
     * the host.
     */
    public final Animation fadeAnimation;

    public SigLargeSizeArrivalPanelView(ViewHost viewContext, Context context, AttributeSet attributes,
            int defaultStyle) {
        super(context, attributes, defaultStyle);
        this.viewContext = viewContext;

        // Inflating with this as the root attaches the content and returns this, so
        // view.findViewById below searches the same tree as this.
        View view = View.inflate(getContext(), R.layout.navui_siglargearrivalpanelview_content, this);

        // Most controls are resolved as interfaces by id; only the charging category layout and
        // the separator are plain views found with findViewById.
        weatherIcon = NavUtils.requireInterfaceForId(this, R.id.navui_arrivalPanelWeatherIcon);
        weatherTemperature = NavUtils.requireInterfaceForId(this, R.id.navui_arrivalPanelWeatherTemperature);
        headerImage = NavUtils.requireInterfaceForId(this, R.id.navui_arrivalPanelHeaderImage);

        destinationDirection = NavUtils.requireInterfaceForId(this, R.id.navui_arrivalPanelDestinationDirection);
        destinationTypeImage = NavUtils.requireInterfaceForId(this, R.id.navui_arrivalPanelDestinationTypeImage);
        favoriteButton = NavUtils.requireInterfaceForId(this, R.id.navui_arrivalPanelFavoriteButton);
        poiCategoryGrid = NavUtils.requireInterfaceForId(this, R.id.navui_poiCategoryGridView);
        onStreetParking = NavUtils.requireInterfaceForId(this, R.id.navui_onStreetParkingView);
        formattedLocation = NavUtils.requireInterfaceForId(this, R.id.navui_formattedLocationView);
        chargingStopName = NavUtils.requireInterfaceForId(this, R.id.navui_chargingStopName);
        chargingAmountLabel = NavUtils.requireInterfaceForId(this, R.id.navui_chargingAmountLabel);
        chargingTimeLabel = NavUtils.requireInterfaceForId(this, R.id.navui_chargingTimeLabel);
        chargingStopNumber = NavUtils.requireInterfaceForId(this, R.id.navui_chargingStopNumber);
        chargingTimeSecondaryLabel = NavUtils.requireInterfaceForId(this, R.id.navui_chargingTimeSecondaryLabel);
        chargingCategoryLabel = NavUtils.requireInterfaceForId(this, R.id.navui_chargingCategory);
        chargingCategoryIcon = NavUtils.requireInterfaceForId(this, R.id.navui_chargingCategoryIcon);
        chargingCategoryLayout = view.findViewById(R.id.navui_chargingCategoryLayout);
        engageTrailButton = NavUtils.requireInterfaceForId(this, R.id.navui_engageTrailModeButton);
        chargingInfoSeparator = view.findViewById(R.id.navui_chargingInfoSeparator);

        presenter = viewContext.getMarkerStyles();

        // With the defaults of 0 and 1, a missing theme value fades from fully transparent to
        // fully opaque.
        final float fromAlpha = NavUtils.getAttrFloat(context, R.attr.navui_weatherInfoFadeInFromAlpha, 0);
        final float toAlpha = NavUtils.getAttrFloat(context, R.attr.navui_weatherInfoFadeInToAlpha, 1);

        // Stays 0 when the host disables animation, so the fade finishes immediately. Otherwise
        // the theme supplies the duration, again defaulting to 0.
        int fadeInAnimationDuration = 0;
        if (viewContext.isAnimationEnabled()) {
            fadeInAnimationDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_weatherInfoAnimationDuration, 0);
        }

        fadeAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        fadeAnimation.setDuration(fadeInAnimationDuration);
    }

    /**
     * Gets a list of child view that supports focus functionality.
     *
     * @return set of child views that support focus functionality.
     */
    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        // Order of addition: favorite button, trail button, then the grid's children.
        FocusableViewSet focusableSet = new FocusableViewSet();
        focusableSet.addView(favoriteButton.getView());
        focusableSet.addView(engageTrailButton.getView());
        // Assumes the grid's view is a ViewGroup; any other type throws ClassCastException here.
        final ViewGroup view =(ViewGroup) poiCategoryGrid.getView();
        // Passes a supplier rather than a fixed list, so each call to it walks the grid's current
        // children with a fresh ChildViewIterator.
        focusableSet.addAllViews(() -> new ChildViewIterator(view));
        return focusableSet;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public void setModelReader(ModelReader<NavArrivalPanelView.ArrivalPanelProperty> modelReader) {
        // Stored even when null. A null reader skips all the binding below, so the controls keep
        // their earlier models.
        this.modelReader = modelReader;
        if (modelReader != null) {
            // Each control gets its own reader that maps one or more of its attribute keys onto
            // arrival panel properties of the shared reader.
            weatherIcon.setModel(ModelReaders.createReader(modelReader, NavImage.ImageProperty.class)
                                             .addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                                                        NavArrivalPanelView.ArrivalPanelProperty.WEATHER_IMAGE_DRAWABLE));
            weatherTemperature.setModel(ModelReaders.createReader(modelReader, NavLabel.Attribute.class)
                                                     .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                            NavArrivalPanelView.ArrivalPanelProperty.WEATHER_TEXT));
            headerImage.setModel(ModelReaders.createReader(modelReader, NavImage.ImageProperty.class)
                                              .addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                                                         NavArrivalPanelView.ArrivalPanelProperty.HEADER_IMAGE_DRAWABLE));
            destinationDirection.setModel(ModelReaders.createReader(modelReader, NavLabel.Attribute.class)
                                                           .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                            NavArrivalPanelView.ArrivalPanelProperty.DESTINATION_DIRECTION));
            chargingStopNumber.setModel(ModelReaders.createReader(modelReader, NavLabel.Attribute.class)
                                                      .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                    NavArrivalPanelView.ArrivalPanelProperty.CHARGING_STOP_NUMBER));
            chargingStopName.setModel(ModelReaders.createReader(modelReader, NavLabel.Attribute.class)
                                                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                    NavArrivalPanelView.ArrivalPanelProperty.CHARGING_STOP_NAME));
            chargingAmountLabel.setModel(ModelReaders.createReader(modelReader, NavLabel.Attribute.class)
                                                     .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                    NavArrivalPanelView.ArrivalPanelProperty.CHARGE_TO_AMOUNT));
            chargingTimeLabel.setModel(ModelReaders.createReader(modelReader, NavQuantity.Attribute.class)
                                                     .addFilter(NavQuantity.Attribute.QUANTITY,
                    NavArrivalPanelView.ArrivalPanelProperty.CHARGING_TIME));
            chargingTimeSecondaryLabel.setModel(ModelReaders.createReader(modelReader, NavQuantity.Attribute.class)
                    .addFilter(NavQuantity.Attribute.QUANTITY,
                            NavArrivalPanelView.ArrivalPanelProperty.CHARGING_TIME_SECONDARY));
            chargingCategoryLabel.setModel(ModelReaders.createReader(modelReader, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                    NavArrivalPanelView.ArrivalPanelProperty.CHARGING_CATEGORY));
            chargingCategoryIcon.setModel(ModelReaders.createReader(modelReader, NavImage.ImageProperty.class)
                    .addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                            NavArrivalPanelView.ArrivalPanelProperty.CHARGING_CATEGORY_ICON));
            // Charging category visibility is handled by a listener given this view, not by a
            // mapped key on a control.
            modelReader.addModelChangedListener(NavArrivalPanelView.ArrivalPanelProperty.CHARGING_CATEGORY_VISIBILITY,
                    new ChargingCategoryVisibilityUpdater(this));
            destinationTypeImage.setModel(ModelReaders.createReader(modelReader, NavImage.ImageProperty.class)
                                                       .addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                                                        NavArrivalPanelView.ArrivalPanelProperty.DESTINATION_TYPE_IMAGE_DRAWABLE));
            // Visibility and clicks for the favorite button come straight from the model through
            // the reader's key mapping.
            favoriteButton.setModel(ModelReaders.createReader(modelReader, NavButton.ButtonProperty.class)
                                                  .addFilter(NavButton.ButtonProperty.VISIBILITY,
                            NavArrivalPanelView.ArrivalPanelProperty.FAVORITE_BUTTON_VISIBILITY)
                                                  .addFilter(NavButton.ButtonProperty.CLICK_LISTENER,
                            NavArrivalPanelView.ArrivalPanelProperty.FAVORITE_BUTTON_CLICK_LISTENER));
            // Parking probability and its label map onto the parking view's two keys. A separate
            // listener on the probability key is added below.
            onStreetParking.setModelReader(ModelReaders.createReader(modelReader,
                    NavOnStreetParkingView.OnStreetParkingViewKey.class).addFilter(
                            NavOnStreetParkingView.OnStreetParkingViewKey.PARKING_PROBABILITY,
                    NavArrivalPanelView.ArrivalPanelProperty.ON_STREET_PARKING_PROBABILITY)
                    .addFilter(
                            NavOnStreetParkingView.OnStreetParkingViewKey.PARKING_PROBABILITY_LABEL,
                            NavArrivalPanelView.ArrivalPanelProperty.ON_STREET_PARKING_PROBABILITY_LABEL)
            );

            engageTrailButton.setModel(ModelReaders.createReader(modelReader, NavButton.ButtonProperty.class)
                                                           .addFilter(NavButton.ButtonProperty.VISIBILITY,
                                                                      NavArrivalPanelView.ArrivalPanelProperty.ENGAGE_TRAIL_MODE_BUTTON_VISIBILITY)
                                                           .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR,
                                                                      NavArrivalPanelView.ArrivalPanelProperty.ENGAGE_TRAIL_MODE_BUTTON_TEXT)
                                                           .addFilter(NavButton.ButtonProperty.CLICK_LISTENER,
                                                                      NavArrivalPanelView.ArrivalPanelProperty.ENGAGE_TRAIL_MODE_BUTTON_CLICK_LISTENER));
            // This listener gets the reader as well as the view, so it can read other properties
            // when the trail button's visibility changes.
            modelReader.addModelChangedListener(NavArrivalPanelView.ArrivalPanelProperty.ENGAGE_TRAIL_MODE_BUTTON_VISIBILITY, new ArrivalPanelModelListener(this, modelReader));
            // Built with the FilterModel constructor instead of ModelReaders.createReader; it maps
            // only the short-list adapter.
            poiCategoryGrid.setModel(new FilterModel<>(modelReader, NavGridView.GridAttribute.class).addFilter(
                    NavGridView.GridAttribute.LIST_ADAPTER,
                    NavArrivalPanelView.ArrivalPanelProperty.POI_CATEGORIES_SHORT_LIST_ADAPTER));
            // Each call creates new listener instances for the keys below, and each instance
            // receives this view.
            modelReader.addModelChangedListener(NavArrivalPanelView.ArrivalPanelProperty.ON_STREET_PARKING_PROBABILITY, new ArrivalPanelParkingUpdater(this));
            // Weather text and weather drawable changes are handled by two separate animator
            // listeners.
            modelReader.addModelChangedListener(NavArrivalPanelView.ArrivalPanelProperty.WEATHER_TEXT, new ArrivalPanelAnimator2(this));
            modelReader.addModelChangedListener(NavArrivalPanelView.ArrivalPanelProperty.WEATHER_IMAGE_DRAWABLE, new ArrivalPanelAnimator(this));
            modelReader.addModelChangedListener(NavArrivalPanelView.ArrivalPanelProperty.IS_DESTINATION_FAVORITE, new FavoriteAnimationBinder(this));
            modelReader.addModelChangedListener(NavArrivalPanelView.ArrivalPanelProperty.POI_CATEGORIES_VISIBILITY,
                    new ArrivalPoiCategoriesListener(this));
            // The drawable key is already mapped onto destinationTypeImage above; the URI key
            // instead triggers a loader that gets this view.
            modelReader.addModelChangedListener(NavArrivalPanelView.ArrivalPanelProperty.DESTINATION_TYPE_IMAGE_URI,
                    new ArrivalPanelImageLoader(this));
            modelReader.addModelChangedListener(NavArrivalPanelView.ArrivalPanelProperty.CHARGING_INFORMATION_VISIBILITY,
                    new ArrivalPanelChargingBinder(this, modelReader));
            modelReader.addModelChangedListener(NavArrivalPanelView.ArrivalPanelProperty.DESTINATION_DIRECTION_VISIBILITY,
                    new ArrivalPanelBinder(this, modelReader));
            modelReader.addModelChangedListener(NavArrivalPanelView.ArrivalPanelProperty.DESTINATION_TYPE_IMAGE_VISIBILITY,
                    new ArrivalPanelVisibilityUpdater(this, modelReader));
            // Reads this.modelReader, which at this point is the same reader as the parameter.
            formattedLocation.setModelReader(ModelReaders.createReader(this.modelReader, NavFormattedLocationView.FormattedLocationAttribute.class)
                                            .addFilter(NavFormattedLocationView.FormattedLocationAttribute.FORMATTED_LOCATION,
                                                       NavArrivalPanelView.ArrivalPanelProperty.FORMATTED_LOCATION));
        }
    }

    @Override
    public void onFocusChanged2(CompletionCallback composite) {
        // Focus gain is handled by ViewStateHelper.apply, which receives the completion callback.
        ViewStateHelper.apply(this, composite);
    }

    /**
     * Not supported by this view.
     */
    @Override
    @Deprecated
    public Model getModel() {
        // The helper call runs first, and then throw null raises a NullPointerException, so no
        // model is ever returned.
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    /**
     * Not supported by this view.
     */
    @Deprecated
    public ModelReader getModelReader() {
        // Same pattern as getModel: the helper runs, and then a NullPointerException is thrown.
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    /**
     * Gets the content view.
     *
     * @return The view.
     */
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Returns a flag whether this NavView has focus or not.
     *
     * @return {@code true} if the view is focused, {@code false} if not.
     */
    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        // The helper receives the model, and the method then throws a NullPointerException.
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Override
    public void onFocusLost(CompletionCallback composite) {
        // Focus loss is handled by ViewStateHelper.reset, which receives the completion callback.
        ViewStateHelper.reset(this, composite);
    }
}
