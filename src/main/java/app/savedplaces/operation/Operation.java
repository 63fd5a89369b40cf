/*
 * Base for work done against the active user profile. Subclasses open stores in execute, record
 * them in openStores and call finish when done. finish closes those stores and posts
 * FinishOperation, so finishedCallback runs through the handler.
 */
package app.savedplaces.operation;

import com.obsatro.welnenix.userprofile.SavedPlaceStore;
import com.obsatro.welnenix.userprofile.UserProfile;
import com.obsatro.welnenix.userprofile.UserProfileManager;

import app.core.TaskContext;

import java.util.HashSet;
import java.util.Set;

/**
 * Defines an operation on a user profile.
 */
public abstract class Operation {

    public final TaskContext.ContextServices handler;
    public final UserProfileManager profileManager;
    /**
     * Starts as a no-op; OperationQueue replaces it so the operation is dropped from its set.
     */
    public Callback2 finishedCallback = NoOpCallback.instance;
    public final Set<SavedPlaceStore> openStores = new HashSet<SavedPlaceStore>();

    public Operation(UserProfileManager profileManager, TaskContext.ContextServices handler){
        this.handler = handler;
        this.profileManager = profileManager;
    }

    public abstract void execute(UserProfile ctx);

    /**
     * Both shown subclasses call this on every exit path of execute. Stores are closed before the
     * finish callback is posted, and clearing the set means a later call closes nothing twice.
     */
    public void finish() {
        for (SavedPlaceStore store : openStores) {
			store.close();
		}
        openStores.clear();
        handler.post(new FinishOperation(this));
    }
    public interface Callback2 {
        void onFinished();
    }
}
