package com.obsatro.navui.mapappkit;

/**
 * Delete regions screen class.
 */
public interface DeleteRegionsScreen extends MapScreen {

}
