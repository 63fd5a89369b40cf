package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * The PrepareStartTrackRecordingAction takes care of initiating the start up of track recording.
 */
public interface PrepareStartTrackRecordingAction extends ActionHost {
}
