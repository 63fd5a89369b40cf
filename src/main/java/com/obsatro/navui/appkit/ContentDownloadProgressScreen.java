package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * This screen shows the progress while content is downloading
 */
public interface ContentDownloadProgressScreen extends ScreenComponent {

}
