package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * The StopPrepareTrackRecordingAction takes care of cleaning down modifications from
 * {@link PrepareStartTrackRecordingAction}.
 *
 * @see PrepareStartTrackRecordingAction
 */
public interface StopPrepareTrackRecordingAction extends ActionHost {
}
