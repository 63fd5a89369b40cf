package com.obsatro.navui.appkit;

/**
 * IncompatibleVoiceUnitsDialog's model.
 */
public interface IncompatibleVoiceUnitsDialog extends AppDialog {

}
