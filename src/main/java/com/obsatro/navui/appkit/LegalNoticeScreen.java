package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * LegalNoticeScreen's model.
 */
public interface LegalNoticeScreen extends ScreenComponent {

}
