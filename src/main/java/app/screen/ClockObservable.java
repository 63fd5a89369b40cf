/*
 * Publishes the current wall-clock time into a model. register subscribes a receiver to the minute
 * tick and to time, time-zone and date changes and writes the time right away, and each matching
 * broadcast writes it again under TIME_CHANGE. The registered flag, not refCount, records whether
 * the receiver is on, so unregister and refresh share it and the receiver is taken off at most
 * once. refresh also drops this instance from the owner's observable map when refCount reads zero
 * after release().
 */
package app.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.Time;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemClockObservable;

import app.util.DebugFlags;

/**
 * Implementation of SystemClockObservable that adapts the Android clock
 * broadcasts to the model the user interface observes.
 */
public class ClockObservable extends ReferenceCountedBase implements SystemClockObservable {

    public final Context context;

    public BroadcastReceiver receiver;

    public final Model<ClockAttribute> model;

    public final NamedKeyProvider owner;

    private boolean registered;

    public ClockObservable(Context systemContext, NamedKeyProvider namedKeyProvider) {
        this.receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action != null
                        && (action.equals(Intent.ACTION_TIME_CHANGED)
                                || action.equals(Intent.ACTION_TIMEZONE_CHANGED)
                                || action.equals(Intent.ACTION_TIME_TICK)
                                || action.equals(Intent.ACTION_DATE_CHANGED))) {
                    // Every accepted action stores a fresh reading of the current time rather than
                    // anything carried by the intent, so a time-zone change and a minute tick
                    // update the model the same way.
                    Time newtime = new Time();
                    newtime.setToNow();
                    // toMillis(true) ignores the daylight-saving flag when converting to epoch
                    // milliseconds.
                    model.putLong(ClockAttribute.TIME_CHANGE, newtime.toMillis(true));
                }
            }
        };

        this.context = systemContext;
        this.owner = namedKeyProvider;
        this.refCount = 1;
        this.model = new BaseModel<>(ClockAttribute.class);
    }

    @Override
    public void refresh() {
        if (DebugFlags.DEBUG_UI) {
            System.identityHashCode(this);
        }
        release();
        if (refCount == 0) {
            // An unregister() before this has already taken the receiver off.
            if (registered) {
                context.unregisterReceiver(receiver);
                registered = false;
            }
            ((SystemManager) owner).observables.remove(SystemClockObservable.class);
        }
    }

    @Override
    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        context.registerReceiver(receiver, filter);
        registered = true;

        // Seeding here gives observers a value at once instead of leaving them to wait up to a
        // minute for the first tick.
        Time newtime = new Time();
        newtime.setToNow();
        model.putLong(ClockAttribute.TIME_CHANGE, newtime.toMillis(true));
    }

    @Override
    public void unregister() {
        if (DebugFlags.DEBUG_UI) {
            System.identityHashCode(this);
        }
        // The count is not changed here; the flag keeps a second call or a later refresh from
        // unregistering again.
        if (refCount > 0 && registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    @Override
    public Model<ClockAttribute> getModel() {
        return model;
    }

}
