package com.obsatro.welnenix.personalization;

/**
 * Has no members. The wrappers here call TomTomWelneNixPersonalizationJNI directly.
 */
public class TomTomWelneNixPersonalization {

}
