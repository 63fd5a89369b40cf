/*
 * Declares a view wrapper that reuses NavLabel attributes and adds no members.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavLabel;

import app.navview.ViewWrapper;

public interface NavFreeSpaceView extends ViewWrapper<NavLabel.Attribute> {

    // Intentionally empty interface
    
}
