package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * LegalRestrictionRelaxedScreen's model.
 */
public interface LegalRestrictionRelaxedScreen extends ScreenComponent {

}
