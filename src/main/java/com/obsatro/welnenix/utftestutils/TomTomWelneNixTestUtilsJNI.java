/*
 * Declares the native method that returns a test-case string for a project name.
 */
package com.obsatro.welnenix.utftestutils;

public class TomTomWelneNixTestUtilsJNI {
  public final static native String GetUTFTestCase(String project);
}
