package com.obsatro.navui.appkit;

/**
 * ExternalLocationNotFoundDialog's model.
 */
public interface ExternalLocationNotFoundDialog extends AppDialog {

}
