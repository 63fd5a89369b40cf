package com.obsatro.navui.appkit;

/**
 * NoAddressDialog's model.
 */
public interface NoAddressDialog extends AppDialog {

}
