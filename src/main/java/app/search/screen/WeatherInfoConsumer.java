/*
 * Consumer tied to one ArrivalPanelScreen: accept casts its value to WeatherInfo, then writes the
 * icon as the weather image drawable descriptor and afterwards the temperature as the weather text
 * descriptor.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavArrivalPanelView;

import app.data.ValueConsumer;
import app.parking.info.WeatherInfo;

/**
 * Copies weather info into the arrival panel's model of the given screen.
 */
public final class WeatherInfoConsumer implements ValueConsumer {
  public final ArrivalPanelScreen parent;

  public WeatherInfoConsumer(ArrivalPanelScreen arrivalPanelScreen) {
    this.parent = arrivalPanelScreen;
  }

  @Override
  public final void accept(Object o) {
    // A value of another type throws ClassCastException here, before either property is written.
    WeatherInfo weatherInfo = (WeatherInfo) o;
    this.parent.screenModel.putDrawableDescriptor(NavArrivalPanelView.ArrivalPanelProperty.WEATHER_IMAGE_DRAWABLE, weatherInfo.icon);
    this.parent.screenModel.putStringDescriptor(NavArrivalPanelView.ArrivalPanelProperty.WEATHER_TEXT, weatherInfo.temperature);
  }
}
