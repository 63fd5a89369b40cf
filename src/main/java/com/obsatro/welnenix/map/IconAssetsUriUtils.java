package com.obsatro.welnenix.map;

public class IconAssetsUriUtils {
  /**
   * Builds a URI for an icon asset from the given values.
   */
  public static String encode(String authority, String baseUri) {
    // The native library loads when IconAssetsUriUtilsJNI is first initialized, before this call
    // runs.
    return IconAssetsUriUtilsJNI.encode(authority, baseUri);
  }
  
}
