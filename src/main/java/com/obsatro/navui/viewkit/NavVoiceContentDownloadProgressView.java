package com.obsatro.navui.viewkit;

/**
 * Voice content download progress view, using the attributes of
 * {@link NavContentDownloadProgressView}.
 */
public interface NavVoiceContentDownloadProgressView extends NavContentDownloadProgressView {
}
