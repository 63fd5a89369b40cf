package com.obsatro.navui.mapappkit;

import app.context.ScreenComponent;

/** Interface for the AutomaticMapUpdateRegionConfigurationScreen. */
public interface AutomaticMapUpdateRegionConfigurationScreen extends ScreenComponent {

}
