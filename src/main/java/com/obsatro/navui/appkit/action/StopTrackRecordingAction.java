package com.obsatro.navui.appkit.action;

import app.action2.ActionKey;

/**
 * Stop recording a track.
 */
public interface StopTrackRecordingAction extends ObservableAction {

    /** Action key specifying the name of the track. */
    public static final ActionKey<String> trackNameKey = new ActionKey<String>(String.class, "TRACK_NAME_KEY");

    /**
     * Returns the name of the track which is recorded.
     */
    public String getTrackName();
}
