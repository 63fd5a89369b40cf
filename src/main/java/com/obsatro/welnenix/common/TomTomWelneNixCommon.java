/*
 * Declares no members; the wrappers here call native code through the separate JNI class.
 */
package com.obsatro.welnenix.common;

public class TomTomWelneNixCommon {

}
