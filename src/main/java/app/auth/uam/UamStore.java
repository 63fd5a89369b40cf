/*
 * Holds the task context from which SignInTask looks up its UserProfileTask.
 */
package app.auth.uam;

import app.core.TaskContext;

public class UamStore implements UamCredentials {

    public final TaskContext storage;

    public UamStore(TaskContext storage) {
        this.storage = storage;
    }
}
