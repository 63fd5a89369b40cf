/*
 * Adapts DayNightController.updateDayNightMode into a no-argument Kotlin function, so it can be
 * passed wherever a Function0 is expected: invoke calls that method on the bound controller and
 * returns Unit.
 */
package app.alerts;

public final class UpdateDayNightModeAction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public UpdateDayNightModeAction(DayNightController dayNightController) {
        super(0, dayNightController, DayNightController.class, "updateDayNightMode", "updateDayNightMode()V", 0);
    }

    @Override
    public kotlin.Unit invoke() {
        ((DayNightController) this.receiver).updateDayNightMode();
        return kotlin.Unit.INSTANCE;
    }
}
