package app.map.download;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.UpdateNode;
import app.util.Action;

import java.util.List;

/**
 * Listener types used by the region update tasks
 */
public interface MapRegionTaskListeners extends Action
{
    /**
     * Whether an update is required.
     */
    public enum RequirementState
    {
        /**
         * REQUIRED and NOT_REQUIRED are the only two values passed to state change listeners.
         */
        REQUIRED,
        NOT_REQUIRED
    }

    /**
     * Which status the updating region has.
     */
    public enum TaskStatus
    {
        /** Request is queued */
        QUEUED,
        /** Request is in progress */
        PROGRESS,
        /** Request was successfully completed */
        COMPLETED,
        /** Request was cancelled */
        CANCELLED,
        /** Request failed */
        FAILED,
        /** Request failed for lack of storage space */
        FAILED_NO_STORAGE_SPACE,
        /** Request was cancelled but failed to stop */
        CANCELLED_FAILED,
        /** Query in progress */
        QUERY,
        /** Update in progress **/
        UPDATE
    }

    /**
     * Interface for list update callback
     */
    public interface RequestListener
    {
        /**
         * Called when a request on a node begins, with the map task and its starting status.
         */
        void onRequestStarted(UpdateNode atomNodeUpdate,
                MapManagementTask.MapTask mapTask,
                TaskStatus taskStatus);

        /**
         * Called as a request advances; progress is reported together with the current task
         * status.
         */
        void onRequestProgress(UpdateNode atomNodeUpdate,
                MapManagementTask.MapTask mapTask,
                TaskStatus taskStatus,
                int progress);

        /**
         * Called with the full node list after it has been rebuilt.
         */
        void onListUpdated(List<UpdateNode> items);
    }

    public interface StateChangeListener
    {
        /**
         * Receives whether an update is now required or not.
         */
        void onStateChanged(RequirementState state);
    }

    public interface ItemSelectionListener
    {
        /**
         * Receives the node the user picked.
         */
        void onItemSelected(UpdateNode selectedItem);
    }
}
