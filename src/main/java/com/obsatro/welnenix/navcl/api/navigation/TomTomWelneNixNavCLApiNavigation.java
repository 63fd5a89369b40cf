package com.obsatro.welnenix.navcl.api.navigation;

/**
 * <h1>The Navigation API for TomTom WelneNix.</h1>
 * Use this API to do route planning.
 */
public class TomTomWelneNixNavCLApiNavigation {
}
