package com.obsatro.navui.mapappkit;

/**
 * Update regions screen class.
 */
public interface UpdateRegionsScreen extends MapScreen {

}
