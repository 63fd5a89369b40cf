package app.task.listener;

import com.obsatro.navui.taskkit.property.PropertyTask;

/**
 * Listener interface for property task operations.
 */
public interface PropertyListener extends BaseListener {

    /** Add property listener */
    void addPropertyListener(PropertyTask.PropertyListener callback);

    /** Remove property listener */
    void removePropertyListener(PropertyTask.PropertyListener callback);

    /** Get components */
    void getComponents();

    /** Set property flags */
    void setPropertyFlags(short flags);
}
