package com.obsatro.navui.appkit;

/**
 * NoWifiDialog's model.
 */
public interface NoWifiDialog extends AppDialog {

    /**
     * Different actions that the user can make on NoWifiDialog.
     */
    public enum WifiAction {

        /**
         * Download action.
         */
        DOWNLOAD,
        /**
         * Install action.
         */
        INSTALL

    }
}
