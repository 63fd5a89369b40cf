package com.obsatro.navui.appkit;

/**
 * CancelContentDownloadResultDialog's model.
 */
public interface CancelContentDownloadResultDialog extends ResultDialog {
}
