/*
 * Exposes the native kNoDistance constant, read through JNI on each call.
 */
package com.obsatro.welnenix.navcl.api.search;

public class TomTomWelneNixNavCLApiSearch {
	public static int getKNoDistance() {
		return TomTomWelneNixNavCLApiSearchJNI.kNoDistance_get();
	}

}
