package app.search.screen;

import com.obsatro.navui.viewkit.NavArrivalPanelView;

import app.data.ValueConsumer;
import app.parking.info.WeatherInfo;

/**
 * Copies weather info into the arrival panel's model through the outer screen of the observer.
 */
public final class WeatherInfoConsumer implements ValueConsumer {
  public final ArrivalPanelScreen.WeatherObserver parent;

  public WeatherInfoConsumer(ArrivalPanelScreen.WeatherObserver weatherObserver) {
    this.parent = weatherObserver;
  }

  @Override
  public final void accept(Object o) {
    WeatherInfo weatherInfo = (WeatherInfo) o;
    // The icon and the temperature are written separately. Listeners may see the icon before the
    // text arrives.
    this.parent.outer.screenModel.putDrawableDescriptor(NavArrivalPanelView.ArrivalPanelProperty.WEATHER_IMAGE_DRAWABLE, weatherInfo.icon);
    this.parent.outer.screenModel.putStringDescriptor(NavArrivalPanelView.ArrivalPanelProperty.WEATHER_TEXT, weatherInfo.temperature);
  }
}
