/*
 * Exposes one native constant, read through JNI on every call.
 */
package com.obsatro.welnenix.zalrivia;

public class TomTomWelneNixZalriVia {
	public static long getKUnlimitedSpeedLimit() {
		return TomTomWelneNixZalriViaJNI.kUnlimitedSpeedLimit_get();
	}
	

}
