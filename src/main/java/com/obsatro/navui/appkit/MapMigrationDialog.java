package com.obsatro.navui.appkit;

/**
 * Map Migration's model.
 */
public interface MapMigrationDialog extends AppDialog {

}
