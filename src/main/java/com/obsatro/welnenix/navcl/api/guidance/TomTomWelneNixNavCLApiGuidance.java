package com.obsatro.welnenix.navcl.api.guidance;

/**
 * Has no members; native calls for this package go through TomTomWelneNixNavCLApiGuidanceJNI.
 */
public class TomTomWelneNixNavCLApiGuidance {
}
