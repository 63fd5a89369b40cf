/*
 * Declares an empty public class with no fields or methods.
 */
package com.obsatro.welnenix.userprofile;

public class TomTomWelneNixUserProfile {
}
