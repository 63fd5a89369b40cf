package com.obsatro.navui.mapappkit;

/**
 * Add regions screen class.
 */
public interface AddRegionsScreen extends MapScreen {

}
