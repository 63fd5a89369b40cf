/*
 * On each model change, reads the popup's weather info object and either hides the weather display
 * or fills the icon and temperature child models and shows the display.
 */
package app.navui.binding;

import app.parking.info.WeatherInfo;

import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigWeatherInfoPopupView;
import com.obsatro.navui.viewkit.NavWeatherInfoPopupView;

public final class WeatherInfoBinder implements Model.Listener {
    public final SigWeatherInfoPopupView weatherPopupView;

    public WeatherInfoBinder(SigWeatherInfoPopupView weatherPopupView) {
        this.weatherPopupView = weatherPopupView;
    }

    @Override
    public void onChanged() {
        SigWeatherInfoPopupView v = weatherPopupView;
        final WeatherInfo weatherInfo = (WeatherInfo) v.model.getObject(
                NavWeatherInfoPopupView.WeatherInfoPopupProperty.WEATHER_INFO);
        // A null value hides the display without clearing the icon and temperature set earlier.
        if (weatherInfo == null) {
            v.showWeatherInfo(false);
        } else {
            // The icon and temperature are put into the child models before showWeatherInfo(true),
            // so the display appears with the new values.
            v.weatherIcon.getModel().putDrawableDescriptor(
                    NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, weatherInfo.icon);
            v.weatherTemperature.getModel().putStringDescriptor(
                    NavLabel.Attribute.TEXT_DESCRIPTOR, weatherInfo.temperature);

            v.showWeatherInfo(true);
        }
    }
}
