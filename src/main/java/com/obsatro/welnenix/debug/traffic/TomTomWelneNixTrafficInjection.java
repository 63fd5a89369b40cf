package com.obsatro.welnenix.debug.traffic;

/**
 * Feature for simulating traffic
 **/
public class TomTomWelneNixTrafficInjection {
}
