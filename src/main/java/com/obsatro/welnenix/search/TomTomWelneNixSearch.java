/*
 * Exposes the native kNoDistance constant, read through JNI on each call.
 */
package com.obsatro.welnenix.search;

public class TomTomWelneNixSearch {
  public static int getKNoDistance() {
    return TomTomWelneNixSearchJNI.kNoDistance_get();
  }
}
