/*
 * Destroyable controller with a tracking flag and a running state updated together with a long
 * value; ProgressListener covers start, stop, pause and resume, and ItemListener covers
 * FocusableItem additions, removals and updates.
 */
package app.reporting;

import app.focus.FocusableItem;

public interface ProgressController extends Destroyable {

    void addListener(ProgressListener listener);

    void removeListener(ProgressListener listener);

    void updateProgress(boolean running, long mRouteSegmentTags);

    boolean isTracking();

    void setTracking(boolean set);

    interface ProgressListener {

        void onStart();

        void onStop();

        void onPause();

        void onResume();
    }

    interface ItemListener {

        void onItemAdded(FocusableItem model);

        void onItemRemoved(FocusableItem model);

        void onItemUpdated(FocusableItem model);
    }
}
