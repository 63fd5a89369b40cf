/*
 * Builds one reactive pipeline at construction. App visibility (from SubscribeAction, debounced
 * 3000 ms on the main thread) is combined with the BackgroundOperation setting through
 * AndNotCombiner, then de-duplicated and passed to PowerSavingSwitch, which broadcasts positioning
 * stop or start. The subscription lives until execute() or MobilePowerSavingContext disposes it.
 */
package app.powersaving;

import app.context.AppContext;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.util.Action;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * Sends positioning start/stop broadcasts based on the app visibility and the
 * background operation setting.
 *
 */
public class PowerSavingController implements Action {

    public static final int DEFAULT_STATE;

    public final AppContext app;
    public final io.reactivex.disposables.Disposable subscription;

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
        Observable<Boolean> observed = new io.reactivex.internal.operators.observable.ObservableCreate<Boolean>(new SubscribeAction(this)).debounce(3000L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        // Observe the background operation setting
        NavigationHost context = app.getSystemPort();
        // With no stored value the setting counts as enabled, so the combined flag stays false
        // until the setting is turned off.
        boolean defaultEnabled = true;
        Observable<Boolean> controlled = NavUtils.observeBoolean(context.getSettings("com.obsatro.navui.settings"), "com.obsatro.navui.setting.BackgroundOperation", defaultEnabled);

        // combineLatest emits only after both sources have emitted. For example, visibility true
        // with the setting false gives true, a stop broadcast; turning the setting on gives false,
        // a start broadcast. distinctUntilChanged keeps equal consecutive results from
        // broadcasting twice.
        this.subscription = Observable.combineLatest(observed, controlled, AndNotCombiner.INSTANCE).distinctUntilChanged().subscribe(new PowerSavingSwitch(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    @Override
    public void execute() {
        // Disposing also cancels the emitter, which removes the visibility listener through
        // ListenerCanceller.
        subscription.dispose();
    }

}
