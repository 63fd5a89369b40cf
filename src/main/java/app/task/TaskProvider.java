package app.task;

import app.core.MscContext;

/**
 * Task provider exposes method to returns tasks.
 */
public interface TaskProvider {
    /**
     * Called by TaskManager.shutdown before the provider list is cleared.
     */
    void shutdown();

    <T extends MscContext> T getTask(Class<T> taskClass);

    boolean isEnabled();
}
