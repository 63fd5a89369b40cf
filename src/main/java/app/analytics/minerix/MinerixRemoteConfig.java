/*
 * Wraps the SDK's shared instance as a FeatureConfig. fetch starts the SDK with the stored config
 * and asks for a remote-config update. The update callback records a status and a message and
 * notifies every registered listener. The typed getters read a key from the SDK's remote config
 * and return it only when its runtime class matches the requested type; otherwise they report a
 * ClassCastException through the ReportSink. Listeners added after an update has finished get the
 * stored outcome at once, so a listener hears the result whether it is added before or after fetch
 * completes.
 */
package app.analytics.minerix;

import app.featureflags.ConfigListener;
import app.featureflags.FeatureConfig;
import app.settings.ReportSink;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;
import ly.count.android.sdk.RemoteConfigCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.json.JSONArray;

/**
 * Wraps a Minerix SDK and exposes its remote config.
 */
public final class MinerixRemoteConfig implements FeatureConfig {
    /**
     * Configuration handed to the SDK's init on each fetch.
     */
    public final CountlyConfig config;
    /**
     * Obtained from Countly.sharedInstance() in the constructor, so every instance of this class
     * talks to the same process-wide SDK object.
     */
    public final Countly minerix;
    public final ReportSink errorReporter;
    /**
     * Insertion-ordered set: a listener added twice is held once and is notified in the order it
     * was first added.
     */
    public final Set<ConfigListener> listeners;

    /**
     * Outcome of the latest update, overwritten by each fetch callback. Its ordinal is read in
     * addListener, so reordering the constants changes what that method does.
     */
    public Status2 status;
    /**
     * Message from the latest failed update. A later success does not clear it; it is only read
     * while status is ERROR.
     */
    public String errorMessage;

    public enum Status2 { UPDATING, SUCCESS, ERROR }

    public MinerixRemoteConfig(CountlyConfig minerixConfig, ReportSink errorReporter) {
        Countly minerix = Countly.sharedInstance();
        config = minerixConfig;
        this.minerix = minerix;
        this.errorReporter = errorReporter;
        listeners = new LinkedHashSet<>();
        // Starting at UPDATING means a listener added before the first callback gets nothing until
        // fetch completes.
        status = Status2.UPDATING;
        errorMessage = "";
    }

    /**
     * Reads the key again and builds a message from the Kotlin class of the stored value and the
     * expected class, for example a Double stored under "limit" when an Integer is asked for. A
     * null value puts "null" at the start of the message. The exception is only reported, never
     * thrown, and the callers then return null.
     */
    public final void reportTypeMismatch(String name, KClass<?> expectedType) {
        Object value = minerix.remoteConfig().getValueForKey(name);
        String msg = (value == null ? null : Reflection.getOrCreateKotlinClass(value.getClass())) + " of config " + name + " does not match "
                + "expected " + expectedType + ".";

        errorReporter.reportException(new ClassCastException(msg));
    }

    @Override
    public String getString(String name) {
        // A missing key gives null and no report; only a present value of the wrong class is
        // reported.
        final Object minerixValue = minerix.remoteConfig().getValueForKey(name);

        if (minerixValue != null) {
            // Compares Kotlin class references, so the value must be exactly a String; any other
            // class takes the report path and the method falls through to return null.
            if (!Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(String.class),
                    Reflection.getOrCreateKotlinClass(minerixValue.getClass()))) {
                reportTypeMismatch(name, Reflection.getOrCreateKotlinClass(String.class));
            } else {
                // Every supported type casts the value the same way.
                KClass<?> type = Reflection.getOrCreateKotlinClass(String.class);
                String toReturn;

                // type is fixed to String just above, so this first branch is the one taken and
                // the remaining branches are not reached here.
                if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                    toReturn = (String) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                    toReturn = (String) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                    toReturn = (String) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                    toReturn = (String) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                    toReturn = (String) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(JSONArray.class))) {
                    toReturn = (String) minerixValue;
                } else {
                    toReturn = null;
                }

                return toReturn;
            }
        }

        return null;
    }

    @Override
    public Integer getInteger(String name) {
        // Same flow as getString but for Integer: a value whose class is not exactly Integer, such
        // as a Long 5 or a Double 5.0, is reported and yields null rather than being converted.
        final Object minerixValue = minerix.remoteConfig().getValueForKey(name);

        if (minerixValue != null) {
            if (!Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(Integer.class),
                    Reflection.getOrCreateKotlinClass(minerixValue.getClass()))) {
                reportTypeMismatch(name, Reflection.getOrCreateKotlinClass(Integer.class));
            } else {
                KClass<?> type = Reflection.getOrCreateKotlinClass(Integer.class);
                Integer toReturn;

                // Every branch that can match performs the same cast, so the result is the stored
                // Integer itself.
                if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                    toReturn = (Integer) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                    toReturn = (Integer) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                    toReturn = (Integer) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                    toReturn = (Integer) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                    toReturn = (Integer) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(JSONArray.class))) {
                    toReturn = (Integer) minerixValue;
                } else {
                    toReturn = null;
                }

                return toReturn;
            }
        }

        return null;
    }

    @Override
    public Boolean getBoolean(String name) {
        // Only a value whose class is exactly Boolean is returned; a String such as "true" is
        // reported as a mismatch and gives null.
        final Object minerixValue = minerix.remoteConfig().getValueForKey(name);

        if (minerixValue != null) {
            if (!Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(Boolean.class),
                    Reflection.getOrCreateKotlinClass(minerixValue.getClass()))) {
                reportTypeMismatch(name, Reflection.getOrCreateKotlinClass(Boolean.class));
            } else {
                KClass<?> type = Reflection.getOrCreateKotlinClass(Boolean.class);
                Boolean toReturn;

                if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                    toReturn = (Boolean) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                    toReturn = (Boolean) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                    toReturn = (Boolean) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                    toReturn = (Boolean) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                    toReturn = (Boolean) minerixValue;
                } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(JSONArray.class))) {
                    toReturn = (Boolean) minerixValue;
                } else {
                    toReturn = null;
                }

                return toReturn;
            }
        }

        return null;
    }

    @Override
    public void removeListener(ConfigListener listener) {
        // Removing a listener that was never added has no effect.
        listeners.remove(listener);
    }

    @Override
    public void addListener(ConfigListener listener) {
        listeners.add(listener);

        // Ordinal 1 is SUCCESS and 2 is ERROR. UPDATING, ordinal 0, sends nothing now and leaves
        // the listener to the fetch callback.
        int ordinal = status.ordinal();

        if (ordinal != 1) {
            if (ordinal == 2) {
                // Replays the stored message so a late listener sees the same failure that earlier
                // listeners got.
                listener.onError(errorMessage);
            }
        } else {
            listener.onSuccess();
        }
    }

    @Override
    public void fetch() {
        // init runs before the update request on every call, so fetch is also the step that starts
        // the SDK.
        minerix.init(config);

        // status is not set back to UPDATING here, so until the callback arrives, listeners added
        // now still get the previous outcome.
        minerix.remoteConfig().update(new RemoteConfigCallback() {
            @Override
            public final void callback(String value) {
                // A non-null string is treated as the failure message and null as success.
                if (value != null) {
                    MinerixRemoteConfig.this.status = Status2.ERROR;
                    MinerixRemoteConfig.this.errorMessage = value;

                    // Iterates over a copy so a listener can add or remove listeners from inside
                    // its callback without a ConcurrentModificationException.
                    for (ConfigListener listener : new ArrayList<>(MinerixRemoteConfig.this.listeners)) {
                        listener.onError(value);
                    }
                } else {
                    MinerixRemoteConfig.this.status = Status2.SUCCESS;

                    for (ConfigListener listener : new ArrayList<>(MinerixRemoteConfig.this.listeners)) {
                        listener.onSuccess();
                    }
                }
            }
        });
    }
}
