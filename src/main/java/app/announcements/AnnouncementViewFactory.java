package app.announcements;

import android.view.ViewGroup;

import app.context.ObservableContext;
import app.util.Action;

public interface AnnouncementViewFactory extends ObservableContext {

    /**
     * The announcement kinds a factory can build views for, covering turns, speed cameras and
     * arrival.
     */
    enum AnnouncementType {
        TURN_EARLY_WARNING,
        TURN_MAIN_MESSAGE,
        TURN_CONFIRMATION,
        SPEED_CAMERA_NOT_SPEEDING,
        SPEED_CAMERA_SPEEDING,
        ARRIVAL_MAIN_MESSAGE,
        ARRIVAL_CONFIRMATION
    }

    /**
     * Creates the announcement view of the given type
     *
     * @param viewType the type of view to be created
     * @param group the parent view group
     *
     * @return the announcement view
     */
    Action createView(final AnnouncementViewFactory.AnnouncementType viewType, final ViewGroup group);

}
