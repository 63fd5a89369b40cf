package com.obsatro.navui.appkit.action;

/**
 * The StartTrackRecordingAction is used to kick off Track Recording.
 */
public interface StartTrackRecordingAction extends ObservableAction {
}
