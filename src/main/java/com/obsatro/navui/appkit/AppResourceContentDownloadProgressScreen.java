package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * This screen shows the progress while app resource content is downloading
 */
public interface AppResourceContentDownloadProgressScreen extends ScreenComponent {

}
