package com.obsatro.navui.appkit;

/**
 * ExternalStorageSlowDialog's model.
 */
public interface ExternalStorageSlowDialog extends ResultDialog {

}
