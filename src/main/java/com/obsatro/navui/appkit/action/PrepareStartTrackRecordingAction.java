package com.obsatro.navui.appkit.action;

/**
 * The PrepareStartTrackRecordingAction takes care of initiating the start up of track recording.
 */
public interface PrepareStartTrackRecordingAction extends AppAction {
}
