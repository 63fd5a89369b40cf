package com.obsatro.navui.appkit;

/**
 * Map Migration Confirmation's model.
 */
public interface MapMigrationConfirmationDialog extends AppDialog {

}
