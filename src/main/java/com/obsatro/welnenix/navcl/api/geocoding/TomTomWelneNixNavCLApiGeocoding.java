package com.obsatro.welnenix.navcl.api.geocoding;

/**
 * Declares no members. Native calls go through TomTomWelneNixNavCLApiGeocodingJNI.
 */
public class TomTomWelneNixNavCLApiGeocoding {
}
