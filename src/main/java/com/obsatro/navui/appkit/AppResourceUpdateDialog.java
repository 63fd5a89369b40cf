package com.obsatro.navui.appkit;

/**
 * AppResourceUpdateDialog's model.
 */
public interface AppResourceUpdateDialog extends ResultDialog {

}
