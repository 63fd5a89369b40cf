package com.obsatro.navui.appkit;

/**
 * ExternalDataNotSupportedDialog's model.
 */
public interface ExternalDataNotSupportedDialog extends AppDialog {

}
