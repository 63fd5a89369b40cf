/*
 * Declares the single native entry point that frees a request handler.
 */
package com.obsatro.welnenix.assetrequestdispatch;

public class TomTomWelneNixAssetRequestDispatchJNI {
	public final static native void delete_RequestHandlerInterface(long jarg1);
}
