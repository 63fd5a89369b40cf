package com.obsatro.welnenix.mapdata;

/**
 * Holds no members. The package's native entry points are called through TomTomWelneNixMapDataJNI.
 */
public class TomTomWelneNixMapData {
}
