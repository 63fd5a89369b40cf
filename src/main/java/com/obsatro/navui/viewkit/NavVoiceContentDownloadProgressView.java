package com.obsatro.navui.viewkit;

import app.navview.ViewWrapper;

/**
 * Voice content download progress view, using the attributes of
 * {@link NavContentDownloadProgressView}.
 */
public interface NavVoiceContentDownloadProgressView extends
        ViewWrapper<NavContentDownloadProgressView.ContentDownloadProgressAttribute> {
}
