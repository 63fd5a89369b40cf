/*
 * Declares no members; tags a ScreenComponent as this separate screen type.
 */
package com.obsatro.navui.mapappkit;

import app.context.ScreenComponent;

public interface NoMapsInstalledScreen extends ScreenComponent {

}
