package com.obsatro.navui.mapappkit;

import com.obsatro.navui.appkit.AppScreen;

/** Interface for the AutomaticMapUpdateRegionConfigurationScreen. */
public interface AutomaticMapUpdateRegionConfigurationScreen extends AppScreen {

}
