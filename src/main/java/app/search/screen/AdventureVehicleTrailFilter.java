/*
 * Stateless Mapper shared through INSTANCE: it casts its input to PlaceCategory and returns
 * Boolean true only for ADVENTURE_VEHICLE_TRAIL, false for any other category.
 */
package app.search.screen;

import java.io.Serializable;

import app.core.Place2.PlaceCategory;
import app.data.Mapper;

public final class AdventureVehicleTrailFilter implements Mapper, Serializable {
  public static final AdventureVehicleTrailFilter INSTANCE = new AdventureVehicleTrailFilter();

  @Override
  public final Object apply(Object o) {
    PlaceCategory placeCategory = (PlaceCategory) o;
    int flag = ArrivalPanelScreen.NONE;
    return placeCategory == PlaceCategory.ADVENTURE_VEHICLE_TRAIL;
  }
}
