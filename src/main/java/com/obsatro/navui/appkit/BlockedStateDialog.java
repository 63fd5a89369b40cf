package com.obsatro.navui.appkit;

/**
 * BlockedStateDialog's model.
 */
public interface BlockedStateDialog extends AppDialog {

}
