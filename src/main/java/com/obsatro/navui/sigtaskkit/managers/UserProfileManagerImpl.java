/*
 * Acts as the user profile controller by keeping a list of profile listeners and posting profile
 * tasks, each built with this manager, on the kernel's task interface. A reset task is posted on
 * both initialize and start, and a refresh task on clearProfiles. When taskInterface is null, no
 * task is posted and the lifecycle still activates.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.taskkit.userprofile.UserProfileTask;

import app.tasks.TaskContext;
import app.route.manager.RoutingComponent;
import app.route.manager.RouteManagerBase;
import app.route.manager.LocationInfoManager;
import app.route.manager.UserProfileController;
import app.route.manager.UserProfileRefreshTask;
import app.route.manager.UserProfileResetTask;
import app.task.listener.NamedCallbackListener;
import app.task.listener.TaskControl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserProfileManagerImpl extends RouteManagerBase implements
        UserProfileController {

    public final static ManagerRegistration MANAGER_TYPE = new ManagerRegistration(
            UserProfileController.class, UserProfileManagerImpl.class);
    /**
     * Copy-on-write, so iteration works on a fixed snapshot while callbacks are added or removed
     * concurrently.
     */
    public final List<UserProfileTask.ProfileListener> profileListeners = new CopyOnWriteArrayList<>();

    public final NamedCallbackListener profileService;
    public final LocationInfoManager profileStore;

    static {
        // Declares the internal callback listener and the LocationInfoManager manager as
        // dependencies so the constructor can obtain them from MANAGER_TYPE.
        MANAGER_TYPE.internalDependencies.add(NamedCallbackListener.class);
        MANAGER_TYPE.managerDependencies.add(LocationInfoManager.class);
    }

    public UserProfileManagerImpl(TaskContext context,
                                  RoutingComponent.ComponentStateListener owner) {
        super(context, owner);
        this.profileService = MANAGER_TYPE.getInternal(context,
                NamedCallbackListener.class);
        this.profileStore = MANAGER_TYPE.getManager(context, LocationInfoManager.class);
    }

    @Override
    public void onStart() {
        final TaskControl taskControl = this.kernel.taskInterface;
        if (taskControl != null) {
            taskControl.post(new UserProfileResetTask(this));
        }
        this.onActivate();
    }

    @Override
    public void onStop() {
        this.onShutdownComplete();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onInitialize() {
        final TaskControl taskControl = this.kernel.taskInterface;
        if (taskControl != null) {
            taskControl.post(new UserProfileResetTask(this));
        }
        this.onActivate();
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.UserProfileManager";
    }

    @Override
    public void registerCallback(UserProfileTask.ProfileListener callback) {
        this.profileListeners.add(callback);
    }

    @Override
    public void unregisterCallback(UserProfileTask.ProfileListener callback) {
        this.profileListeners.remove(callback);
    }

    @Override
    public void clearProfiles() {
        final TaskControl taskControl = this.kernel.taskInterface;
        if (taskControl != null) {
            // Posts UserProfileRefreshTask, not the reset task used at startup; nothing is posted
            // when the task interface is absent.
            taskControl.post(new UserProfileRefreshTask(this));
        }
    }

}
