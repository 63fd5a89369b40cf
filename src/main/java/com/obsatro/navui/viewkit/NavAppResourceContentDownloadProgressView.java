package com.obsatro.navui.viewkit;

import app.navview.ViewWrapper;

/**
 * View showing the download progress of app resource content.
 */
public interface NavAppResourceContentDownloadProgressView extends ViewWrapper<NavContentDownloadProgressView.ContentDownloadProgressAttribute> {
}
