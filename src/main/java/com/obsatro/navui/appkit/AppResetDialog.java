package com.obsatro.navui.appkit;

/**
 * AppResetDialog's model.
 */
public interface AppResetDialog extends AppDialog {

}
