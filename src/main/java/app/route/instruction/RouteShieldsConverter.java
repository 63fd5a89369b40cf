/*
 * Converts a list of points into an InterestArea array by mapping each point through
 * InterestAreaMapper.
 */
package app.route.instruction;

import app.data.Mapper;
import d.a.a.q0.functional.Lists;
import app.weather.tpeg.InterestAreaMapper;
import app.weather.tpeg.TpegWeatherConverter;
import app.weather.tpeg.WeatherConditions;
import d.a.h.weatherfeed.InterestArea;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class RouteShieldsConverter implements Mapper, Serializable {

  public static final RouteShieldsConverter INSTANCE = new RouteShieldsConverter();

  @Override public final Object apply(Object object) {
    List input = (List) object;
    Map<Integer, WeatherConditions.WeatherCategory> unused = TpegWeatherConverter.weatherTypes;

    // map each point to an interest area
    List packedPoints = Lists.map(input, InterestAreaMapper.instance);

    // The array is sized to the input list; toArray fills it when the mapped list fits and
    // allocates a new array otherwise.
    return (InterestArea[]) packedPoints.toArray(new InterestArea[input.size()]);
  }
}
