package com.obsatro.welnenix.map;

public class IconAssetsUriUtilsJNI {
  
  public final static native String encode(String authority, String baseUri);
  
  static {
    // The C++ runtime is loaded first so it is already present when TomTomWelneNixMap loads. Any
    // load failure ends the process.
    try {
        System.loadLibrary("c++_shared");
        System.loadLibrary("TomTomWelneNixMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
  }

}
