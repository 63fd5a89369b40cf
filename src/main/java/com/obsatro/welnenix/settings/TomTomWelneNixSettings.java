package com.obsatro.welnenix.settings;

/**
 * Has no members; all native entry points are in TomTomWelneNixSettingsJNI.
 */
public class TomTomWelneNixSettings {

}
