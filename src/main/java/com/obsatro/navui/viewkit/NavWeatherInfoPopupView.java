/*
 * Declares the model attributes of a weather popup, which carries whole WeatherInfo and
 * DestinationInfo objects from the parking info package; each constant's getType returns the class
 * it was built with.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.parking.info.DestinationInfo;
import app.parking.info.WeatherInfo;

/**
 * Simple weather view.
 */
public interface NavWeatherInfoPopupView extends ViewWrapper<NavWeatherInfoPopupView.WeatherInfoPopupProperty> {

    enum WeatherInfoPopupProperty implements Model.Attribute {
        WEATHER_INFO(WeatherInfo.class),
        DESTINATION_INFO(DestinationInfo.class);

        public final Class<?> valueType;

        WeatherInfoPopupProperty(Class<?> type) {
            this.valueType = type;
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
