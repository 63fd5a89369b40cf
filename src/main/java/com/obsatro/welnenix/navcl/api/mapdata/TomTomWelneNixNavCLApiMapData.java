package com.obsatro.welnenix.navcl.api.mapdata;

/**
 * Declares no members. The native calls shown go through TomTomWelneNixNavCLApiMapDataJNI.
 */
public class TomTomWelneNixNavCLApiMapData {

}
