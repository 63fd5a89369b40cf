package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * GuidedTour navigation screen's model.
 */
public interface GuidedTourScreen extends ScreenComponent {

}
