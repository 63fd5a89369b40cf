package com.obsatro.navui.appkit;

/**
 * NoVoiceSpaceDialog's model.
 */
public interface NoVoiceSpaceDialog extends AppDialog {
}
