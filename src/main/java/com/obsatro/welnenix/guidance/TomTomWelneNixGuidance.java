/*
 * Declares an empty public class with no fields or methods in the guidance package.
 */
package com.obsatro.welnenix.guidance;

public class TomTomWelneNixGuidance {
}
