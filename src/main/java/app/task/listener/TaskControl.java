package app.task.listener;

import app.resource.graph.ResourceRegistry;

/**
 * Starts, stops and looks up tasks; getTask and getTasks find them by interface class, which must
 * extend BaseListener.
 */
public interface TaskControl {

    /**
     * Started and progress notifications for a task; the progress fraction arrives as an int.
     */
    interface TaskControlCallback {
        /** Task started callback */
        void onStarted();
        
        /** Task progress update */
        void onProgress(int fraction);
    }
    
    /** Start the task */
    void start();
    
    /** Get task instance by type class */
    <T extends BaseListener> T getTask(Class<T> taskClass);
    
    /** Same as {@link #getTask}; the name that the task and manager classes call. */
    default <T extends BaseListener> T getService(Class<T> taskClass) {
        return getTask(taskClass);
    }

    /** Same as {@link #getTask}. */
    default <T extends BaseListener> T get(Class<T> taskClass) {
        return getTask(taskClass);
    }

    /** Get all task instances by type */
    <T extends BaseListener> Iterable<T> getTasks(Class<T> taskClass);
    
    /** Stop the task */
    void stop();
    
    /** Post runnable to task executor */
    void post(Runnable task);

    /** Check if registered */
    boolean isRegistered(ResourceRegistry.Span profile);

    /** Register with registry */
    void register(ResourceRegistry registry);
    
    /** Check if running */
    boolean isRunning();
    
    /** Shutdown the task */
    void shutdown();
}
