/*
 * Undoes one of two registrations made by MapUpdateController; the kind chosen at construction
 * decides how execute casts the two stored objects.
 */
package app.map.download;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.Product;
import app.map.badge.UpdateStatusObservable;
import app.util.Action;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Release action: removes the status listener from the observable (kind 0) or the uninstall
 * listener from the map management task (kind 1).
 */
public final class TaskRemovalAction implements Action {
    /**
     * Values other than 0 and 1 make execute throw a NullPointerException through throw null.
     */
    public final int kind;

    /**
     * For kind 0 the MapUpdateController; for kind 1 the uninstall listener.
     */
    public final Object first;

    /**
     * For kind 0 the UpdateStatusObservable; for kind 1 the MapUpdateController.
     */
    public final Object second;

    public TaskRemovalAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void execute() {
        switch (kind) {

        case 0:
            UpdateStatusObservable observable;
            observable = (UpdateStatusObservable)this.second;
            Function1<List<? extends Product>, Unit> updateListener;
            // Read from the controller at run time, so it is the same instance that
            // MapUpdateController added to the observable.
            updateListener = (((MapUpdateController)first).regionsListener);
            Intrinsics.checkNotNullParameter(updateListener, "listener");
            observable.listeners.remove(updateListener);
            break;
        case 1:
                MapManagementTask.MapUninstallListener uninstallListener;
                uninstallListener = (MapManagementTask.MapUninstallListener)this.first;
                ((MapUpdateController)this.second).mapManagementTask.removeUninstallListener(uninstallListener);
            break;
        default:
            throw null;
        }
    }
}
