package com.obsatro.welnenix.debug.bellerio;

/**
 * Feature for setting up a simulated current position
 **/
public class TomTomWelneNixBelleRio {
}
