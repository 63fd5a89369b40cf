/*
 * Reads the native kUnlimitedSpeedLimit constant afresh on each call.
 */
package com.obsatro.welnenix.navcl.api.zalrivia;

public class TomTomWelneNixNavCLApiZalriVia {
  public static long getKUnlimitedSpeedLimit() {
    return TomTomWelneNixNavCLApiZalriViaJNI.kUnlimitedSpeedLimit_get();
  }
}
