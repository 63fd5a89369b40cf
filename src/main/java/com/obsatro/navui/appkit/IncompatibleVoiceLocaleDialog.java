package com.obsatro.navui.appkit;

/**
 * IncompatibleVoiceLocaleDialog's model.
 */
public interface IncompatibleVoiceLocaleDialog extends AppDialog {

}
