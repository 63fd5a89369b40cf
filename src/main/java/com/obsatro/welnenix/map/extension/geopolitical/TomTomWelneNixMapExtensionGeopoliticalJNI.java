/*
 * Declares the native functions behind GeopoliticalExtension; each instance call takes the native
 * address plus the Java object. The static block loads both libraries before any of these
 * functions can run, and a load failure ends the process with status 1.
 */
package com.obsatro.welnenix.map.extension.geopolitical;

public class TomTomWelneNixMapExtensionGeopoliticalJNI {
  public final static native long GeopoliticalExtension_create(long jarg1, com.obsatro.welnenix.map.Map jarg1_, String jarg2);
  public final static native long GeopoliticalExtension_createWithDefaultStyle(long jarg1, com.obsatro.welnenix.map.Map jarg1_, String jarg2);
  public final static native void GeopoliticalExtension_stop(long jarg1, GeopoliticalExtension jarg1_);
  public final static native void delete_GeopoliticalExtension(long jarg1);
  
  static {
    try { 
         System.loadLibrary("c++_shared"); 
         System.loadLibrary("TomTomWelneNixMap"); 
    } catch (UnsatisfiedLinkError e) { 
         System.err.println("Native code library failed to load.\n" + e); 
         System.exit(1); 
    }
  }
}
