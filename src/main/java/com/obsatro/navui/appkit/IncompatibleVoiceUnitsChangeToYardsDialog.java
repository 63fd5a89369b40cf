package com.obsatro.navui.appkit;

/**
 * IncompatibleVoiceUnitsChangeToYardsDialog model.
 */
public interface IncompatibleVoiceUnitsChangeToYardsDialog extends AppDialog {

}
