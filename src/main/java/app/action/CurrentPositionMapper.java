/*
 * Maps a CurrentPositionTask to a Result2 holding its position data, or an empty one when the task
 * has none. INSTANCE is a shared instance; the mapper keeps no state.
 */
package app.action;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.data.Mapper;
import app.data.Result2;
import kotlin.jvm.internal.Intrinsics;

public final class CurrentPositionMapper<A, R> implements Mapper {
    public static final CurrentPositionMapper INSTANCE = new CurrentPositionMapper<>();

    @Override
    public Object apply(Object o) {
        CurrentPositionTask currentPositionTask = (CurrentPositionTask) o;
        // A null task fails this Kotlin null check before getPositionData is reached.
        Intrinsics.checkNotNullParameter(currentPositionTask, "task");
        return Result2.ofNullable(currentPositionTask.getPositionData());
    }
}
