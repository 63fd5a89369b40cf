package com.obsatro.navui.appkit.action;

/**
 * The StopPrepareTrackRecordingAction takes care of cleaning down modifications from
 * {@link PrepareStartTrackRecordingAction}.
 *
 * @see PrepareStartTrackRecordingAction
 */
public interface StopPrepareTrackRecordingAction extends AppAction {
}
