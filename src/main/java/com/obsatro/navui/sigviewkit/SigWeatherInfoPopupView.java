package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavWeatherInfoPopupView;

import app.navui.binding.WeatherInfoBinder;
import app.navui.binding.WeatherInfoPopupUpdater;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

/**
 * Implementation of the weather info and destination info popup view.
 */
public class SigWeatherInfoPopupView extends ConstraintLayout implements NavWeatherInfoPopupView {

    public final NavImage weatherIcon;

    public final NavLabel weatherTemperature;

    public final NavImage destinationIcon;

    public final NavLabel estimatedTime;

    /**
     * Create a new SigWeatherInfoPopupView instance.
     * 
     * @param context The {@link Context} to inflate in.
     * @param attrAttributeSet The attributes for this class to consider.
     */
    public SigWeatherInfoPopupView(ViewHost viewHost, final Context context, final AttributeSet attrAttributeSet) {
        this(viewHost, context, attrAttributeSet, 0);
    }

    /**
     * Create a new SigWeatherInfoPopupView instance.
     * 
     * @param context The {@link Context} to inflate in.
     * @param attrAttributeSet The attributes for this class to consider.
     * @param styleId The style to use.
     */
    public SigWeatherInfoPopupView(ViewHost viewHost, final Context context, final AttributeSet attrAttributeSet, final int styleId) {
        super(context, attrAttributeSet, styleId);
        // Set before inflation, so getViewContext works during child construction.
        viewContext = viewHost;

        // Inflates straight into this layout; the four lookups below depend on it.
        View.inflate(getContext(), R.layout.navui_sigweatherinfopopupview, this);

        weatherIcon = (NavImage)findViewById(R.id.navui_weatherIcon);
        weatherTemperature = (NavLabel)findViewById(R.id.navui_weatherTemperature);
        destinationIcon = (NavImage)findViewById(R.id.navui_destinationIcon);
        estimatedTime = (NavLabel)findViewById(R.id.navui_estimatedTime);
    }

    /**
     * Shows or hides the weather icon and the weather temperature.
     *
     * @param weatherShown true if the weather info is shown.
     */
    public final void showWeatherInfo(final boolean weatherShown) {
        // GONE rather than INVISIBLE, so hidden weather items free their space in the constraint
        // layout.
        weatherIcon.getView().setVisibility(weatherShown ? VISIBLE : GONE);
        weatherTemperature.getView().setVisibility(weatherShown ? VISIBLE : GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    public Model<WeatherInfoPopupProperty> model;

    @Override
    public Model<WeatherInfoPopupProperty> getModel() {
        if (model == null) {
            setModel(Model.getModel(WeatherInfoPopupProperty.class));
        }

        return model;
    }

    @Override
    public void setModel(final Model<WeatherInfoPopupProperty> model) {
        // A null model clears the field without touching listeners.
        this.model = model;
        if (model == null) {
            return;
        }
        // New listener objects are added on each call, so setting the same model again adds
        // duplicates.
        this.model.addModelChangedListener(WeatherInfoPopupProperty.WEATHER_INFO, new WeatherInfoBinder(this));
        this.model.addModelChangedListener(WeatherInfoPopupProperty.DESTINATION_INFO, new WeatherInfoPopupUpdater(this));
    }

    public final ViewHost viewContext;

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }
    
    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
