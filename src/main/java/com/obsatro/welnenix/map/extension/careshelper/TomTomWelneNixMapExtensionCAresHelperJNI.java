/*
 * Declares the two native entry points CAresHelper uses to destroy an owned object and to run its
 * static cleanup.
 */
package com.obsatro.welnenix.map.extension.careshelper;

public class TomTomWelneNixMapExtensionCAresHelperJNI {
  public final static native void delete_CAresHelper(long jarg1);
  public final static native void CAresHelper_cleanup();
}
