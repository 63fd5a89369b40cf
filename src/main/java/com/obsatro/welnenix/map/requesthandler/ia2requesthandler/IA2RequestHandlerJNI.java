/*
 * Declares the native create call, which returns a handle as a long.
 */
package com.obsatro.welnenix.map.requesthandler.ia2requesthandler;

public class IA2RequestHandlerJNI {
  public final static native long create(int jarg1);
}
