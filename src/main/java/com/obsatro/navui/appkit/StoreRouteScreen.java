/*
 * Empty interface that extends both ScreenComponent and Marker2, adding nothing.
 */
package com.obsatro.navui.appkit;

import app.context.Marker2;
import app.context.ScreenComponent;

public interface StoreRouteScreen extends ScreenComponent,Marker2{

}
