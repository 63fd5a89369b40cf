/*
 * Forwards a project name to the native test-case lookup and returns its result.
 */
package com.obsatro.welnenix.utftestutils;

public class TomTomWelneNixTestUtils {
  public static String GetUTFTestCase(String project) {
    return TomTomWelneNixTestUtilsJNI.GetUTFTestCase(project);
  }

}
