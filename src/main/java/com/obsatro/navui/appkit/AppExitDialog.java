package com.obsatro.navui.appkit;

/**
 * AppExitDialog's model.
 */
public interface AppExitDialog extends AppDialog {

}
