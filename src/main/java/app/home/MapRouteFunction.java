/*
 * Wraps a TelriRex in a PrilaRiaDisplayDataRequest with the fixed arguments false and 1.0F. The
 * prilaRiaLabel is read from the bound HomeSpeedModel on each call.
 */
package app.home;

import app.data.Mapper;
import app.prilaria.TelriRex;
import app.prilaria.PrilaRiaDisplayDataRequest;

import java.io.Serializable;

public final class MapRouteFunction implements Mapper<TelriRex, PrilaRiaDisplayDataRequest>, Serializable {
  public final HomeSpeedModel binding;

  public MapRouteFunction(final HomeSpeedModel binding) {
    this.binding = binding;
  }

  @Override
  public PrilaRiaDisplayDataRequest apply(final TelriRex route) {
    return new PrilaRiaDisplayDataRequest(route, false, 1.0F,
                                            binding.prilaRiaLabel);
  }
}
