package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/** PreviewRouteScreen's model.*/
public interface PreviewRouteScreen extends ScreenComponent {

}
