package com.obsatro.welnenix.geocoding;

/**
 * Has no members. All native entry points are in TomTomWelneNixGeocodingJNI.
 */
public class TomTomWelneNixGeocoding {
}
