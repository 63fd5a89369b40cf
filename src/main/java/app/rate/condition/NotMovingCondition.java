/*
 * Holds when the current motion is judged not to be moving, or whenever the supplied enable check
 * returns false. When enabled, each call takes a fresh current-position task from app storage,
 * reads its current motion range, releases the task and turns the range's end index into a
 * yes-or-no answer passed to resolveFlag.
 */
package app.rate.condition;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.context.AppContext;
import app.core.MscContext;
import app.core.value.RouteRange;
import app.sdl.bridge.LicensePredicatesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NotMovingCondition implements Condition {
    public final AppContext appContext;
    /**
     * Invoked on every call, so the check can be switched on or off without rebuilding the
     * condition.
     */
    public final Function0<Boolean> conditionEnabledCheck;

    public NotMovingCondition(AppContext appContext, Function0<Boolean> conditionEnabledCheck) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(conditionEnabledCheck, "conditionEnabledCheck");
        this.appContext = appContext;
        this.conditionEnabledCheck = conditionEnabledCheck;
    }

    @Override
    public boolean isSatisfied() {
        boolean satisfied;
        boolean enabled = this.conditionEnabledCheck.invoke().booleanValue();
        if (enabled) {
            MscContext task = this.appContext.getStorage().newTask(CurrentPositionTask.class);
            Intrinsics.checkNotNullExpressionValue(task, "appContext.taskKit.newTa…PositionTask::class.java)");
            CurrentPositionTask currentPositionTask = (CurrentPositionTask) task;
            RouteRange currentMotion = currentPositionTask.getCurrentPosition();
            Intrinsics.checkNotNullExpressionValue(currentMotion, "currentPositionTask.currentMotion");
            // Integer division: an end index of 5999 gives 5, which is not moving; 6000 gives 6,
            // which is moving.
            boolean moving = currentMotion.getEndIndex() / 1000 > 5;
            // Released once the end index has been read; the task is not used after this point.
            currentPositionTask.release();
            satisfied = !moving;
        } else {
            // the check is switched off, so the condition always holds
            satisfied = true;
        }
        LicensePredicatesKt.resolveFlag(satisfied, "NotMovingCondition");
        return satisfied;
    }
}
