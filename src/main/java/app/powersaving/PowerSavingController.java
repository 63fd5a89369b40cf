package app.powersaving;

import app.context.AppContext;
import app.screen.ViewHelper;
import app.settings.NavigationHost;
import app.util.Action;

import java.util.concurrent.TimeUnit;

import m0.a.q;

/**
 * Sends positioning start/stop broadcasts based on the app visibility and the
 * background operation setting.
 *
 */
public class PowerSavingController implements Action {

    public static final int DEFAULT_STATE;

    public final AppContext app;
    public final m0.a.e0.b subscription;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Controller Constructor.
     * @param app Reference to the {@link app.context.AppContext}
     */
    public PowerSavingController(final AppContext app) {
        this.app = app;

        // Observe the app visibility
        q<Boolean> observed = new m0.a.h0.e.e.h<Boolean>(new SubscribeAction(this)).l(3000L, TimeUnit.MILLISECONDS, m0.a.d0.b.a.a());

        // Observe the background operation setting
        NavigationHost context = app.getSystemPort();
        // Background operation counts as enabled when the setting is absent.
        boolean defaultEnabled = true;
        q<Boolean> controlled = ViewHelper.observeBoolean(context.getSettings("com.obsatro.navui.settings"), "com.obsatro.navui.setting.BackgroundOperation", defaultEnabled);

        // The combined value is true when the app is not visible and background operation is off,
        // which sends the stop broadcast; repeated equal values are dropped before reaching the
        // switch.
        this.subscription = q.f(observed, controlled, AndNotCombiner.INSTANCE).o().F(new PowerSavingSwitch(this), m0.a.h0.b.a.e, m0.a.h0.b.a.c, m0.a.h0.b.a.d_4);
    }

    @Override
    public void execute() {
        // Executing this action ends the subscription, stopping further broadcasts.
        subscription.i0();
    }

}
