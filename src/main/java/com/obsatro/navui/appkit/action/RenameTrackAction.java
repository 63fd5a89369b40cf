package com.obsatro.navui.appkit.action;

import com.obsatro.navui.taskkit.route.TrackTask;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * UI action that renames track.
 */
public interface RenameTrackAction extends ActionHost {

    /**
     * Location persist key.
     */
    ActionKey<String> locationPersistKey = new ActionKey<>(String.class, "LOCATION_PERSIST_KEY");

    /**
     * Location name key.
     */
    ActionKey<String> locationNameKey = new ActionKey<>(String.class, "LOCATION_NAME_KEY");

    /**
     * Track details key.
     */
    ActionKey<TrackTask.Track> trackDetailsKey = new ActionKey<>(TrackTask.Track.class, "TRACK_DETAILS_KEY");

    /**
     * Track name key.
     */
    ActionKey<String> trackNameKey = new ActionKey<>(String.class, "TRACK_NAME_KEY");
}
