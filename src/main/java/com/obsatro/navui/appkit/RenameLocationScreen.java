/*
 * Combines ScreenComponent and Marker2 into one type without adding members.
 */
package com.obsatro.navui.appkit;

import app.context.Marker2;
import app.context.ScreenComponent;

public interface RenameLocationScreen extends ScreenComponent,Marker2 {
}
