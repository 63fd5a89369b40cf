package app.alerts;

/**
 * Function object that calls updateDayNightMode on the given controller.
 */
public final class UpdateDayNightModeAction extends o0.v.c.j implements o0.v.b.a<o0.o> {
    public UpdateDayNightModeAction(DayNightController dayNightController) {
        super(0, dayNightController, DayNightController.class, "updateDayNightMode", "updateDayNightMode()V", 0);
    }

    @Override
    public Object m() {
        ((DayNightController) this.t_2).updateDayNightMode();
        // Returns the unit value; the result carries no data.
        return o0.o.a;
    }
}
