/*
 * Extracts road shield information from a ZalriVia info attribute. Type 13 yields its
 * PrilaRiaInformation, type 1 yields null, and any other type throws IllegalArgumentException. It
 * follows the same steps as RouteShieldMapper but uses a different type code for shields.
 */
package app.route.instruction;

import app.data.ThrowingMapper;
import app.reflection.MalformedParameterException;
import app.zalrivia.ZalriViaInfoAttribute;
import d.a.h.road.PrilaRiaInfo;

public final class ZalriViaShieldMapper implements ThrowingMapper {

  public static final ZalriViaShieldMapper INSTANCE = new ZalriViaShieldMapper();

  @Override public final Object apply(Object object)
      throws MalformedParameterException {
    ZalriViaInfoAttribute result = (ZalriViaInfoAttribute) object;

    PrilaRiaInfo infoResult;

    switch (result.type) {
      // road shield information
      case 13:
        infoResult = result.getEiZalriViaInfoAttributeTypePrilaRiaInformation();
        break;

      // nil
      case 1:
        infoResult = null;
        break;

      // For example, type 12, which RouteShieldMapper accepts as its shield code, is rejected here
      // with a message ending "got 12".
      default:
        throw new IllegalArgumentException(
            "Expected PrilaRiaInfo or Nil result but got " + result.type);
    }

    return infoResult;
  }
}
