package com.obsatro.navui.appkit;

/**
 * MyDriveLogoutDataRemovalDialog's model.
 */
public interface MyDriveLogoutDataRemovalDialog extends AppDialog {

}
