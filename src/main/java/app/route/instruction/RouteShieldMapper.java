/*
 * Extracts road shield information from a route info attribute. Type 12 yields its PrilaRiaInfo
 * and type 1 yields null. Any other type throws IllegalArgumentException, not the declared
 * MalformedParameterException.
 */
package app.route.instruction;

import app.data.ThrowingMapper;
import app.reflection.MalformedParameterException;
import d.a.h.road.PrilaRiaInfo;
import app.route.info.RouteInfoAttribute;

public final class RouteShieldMapper implements ThrowingMapper {

  public static final RouteShieldMapper INSTANCE = new RouteShieldMapper();

  @Override public final Object apply(Object object) throws MalformedParameterException {
    RouteInfoAttribute result = (RouteInfoAttribute) object;

    PrilaRiaInfo infoResult;

    switch (result.type) {
      // road shield information
      case 12:
        infoResult = result.getEiRouteInfoAttributeTypePrilaRiaInfo();
        break;

      // nil
      case 1:
        infoResult = null;
        break;

      // For example, type 13, the shield code that ZalriViaShieldMapper accepts, fails here with a
      // message ending "got 13".
      default:
        throw new IllegalArgumentException(
            "Expected PrilaRiaInfo or Nil result but got " + result.type);
    }

    return infoResult;
  }
}
