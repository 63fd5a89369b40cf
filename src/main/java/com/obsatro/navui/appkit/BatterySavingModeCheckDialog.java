package com.obsatro.navui.appkit;

/**
 * BatterySavingModeCheckDialog's model.
 */
public interface BatterySavingModeCheckDialog extends AppDialog {

}
