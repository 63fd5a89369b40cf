/*
 * Supplies the two callbacks for VoiceSelectionChecker's map regions watcher, selected by kind.
 * Kind 0 creates a MapManagementTask from the TaskContext, stores it on the checker and registers
 * the checker's products listener. Kind 1 removes that listener and releases the task. Kind 1
 * depends on kind 0 having run, since getMapManagementTask throws while the task is unset.
 */
package app.alerts;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskContext;
import app.data.ValueConsumer;
import kotlin.jvm.internal.Intrinsics;

public final class TaskCallback<T> implements ValueConsumer {
    public final Object owner;
    public final int kind;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                TaskContext taskContext = (TaskContext) obj;
                Intrinsics.checkNotNullParameter(taskContext, "it");
                MapManagementTask task = taskContext.newTask(MapManagementTask.class);
                Intrinsics.checkNotNullExpressionValue(task, "it.newTask(MapManagementTask::class.java)");
                ((VoiceSelectionChecker) owner).mapManagementTask = task;
                VoiceSelectionChecker.getMapManagementTask(((VoiceSelectionChecker) owner)).addProductsListener(((VoiceSelectionChecker) owner).mapManagementListener);
                return;
            case 1:
                Intrinsics.checkNotNullParameter((TaskContext) obj, "it");
                VoiceSelectionChecker.getMapManagementTask(((VoiceSelectionChecker) owner)).removeProductsListener(((VoiceSelectionChecker) owner).mapManagementListener);
                VoiceSelectionChecker.getMapManagementTask(((VoiceSelectionChecker) owner)).release();
                return;
            // Any kind other than 0 or 1 throws.
            default:
                throw null;
        }
    }

    public TaskCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
