/*
 * Static helpers that return native text for the dangerous-goods tunnel-category and
 * hazardous-load enums, passing each constant's native number from swigValue() rather than its
 * ordinal. A null argument throws NullPointerException before any native call is made.
 */
package com.obsatro.welnenix.vehiclehorizon;

public class TomTomWelneNixVehicleHorizon {
  public static String printAdrTunnelCategory(DangerousGoodsRestriction.AdrTunnelCategory tunnelCategory) {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.printAdrTunnelCategory(tunnelCategory.swigValue());
  }

  public static String printHazardousLoad(DangerousGoodsRestriction.HazardousLoad hazardousLoad) {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.printHazardousLoad(hazardousLoad.swigValue());
  }

}
