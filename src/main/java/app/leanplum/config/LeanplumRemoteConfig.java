/*
 * Serves typed feature-flag values from Leanplum variables and tells listeners when the Leanplum
 * start finishes. A getter returns null when a key is unknown or its value has the wrong type, and
 * reports the mismatch only when a value was present. The shared state starts as UPDATING and
 * changes once fetch's start callback runs. Listeners added after that point get the stored
 * outcome replayed straight away.
 */
package app.leanplum.config;

import com.leanplum.callbacks.StartCallback;

import app.featureflags.ConfigListener;
import app.featureflags.FeatureConfig;
import app.leanplum.LeanplumClient;
import app.settings.ReportSink;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * {@link app.featureflags.FeatureConfig}-compatible view wrapper for Leanplum.
 */
public final class LeanplumRemoteConfig implements FeatureConfig {

    public final LeanplumClient leanplum;

    public final ReportSink errorReporter;

    public final Variables variables;

    /**
     * Kept as a LinkedHashSet, so adding a listener twice has no effect and listeners are notified
     * in the order they were added.
     */
    public final Set<ConfigListener> listeners;

    /**
     * Written only by LeanplumStartCallback. It stays UPDATING until the start response arrives,
     * and addListener reads it to replay the result.
     */
    public LoadState state;

    public enum LoadState { UPDATING, SUCCESS, ERROR }

    public LeanplumRemoteConfig(
            LeanplumClient leanplum,
            ReportSink errorReporter,
            Variables variables,
            int defaultsMask
    ) {
        // When bit 4 of defaultsMask is set, a default Variables instance is used.
        Variables resolvedVariables;
        if ((defaultsMask & 4) != 0) {
            resolvedVariables = new Variables();
        } else {
            resolvedVariables = variables;
        }
        this.leanplum = leanplum;
        this.errorReporter = errorReporter;
        this.variables = resolvedVariables;
        this.listeners = new LinkedHashSet<>();
        this.state = LoadState.UPDATING;
    }

    /**
     * The type-mismatch report names LeanplumRemoteConfig's own class, not the type that was actually
     * stored.
     */
    public final void reportTypeMismatch(String key, KClass<?> expectedClass) {
        KClass<?> lpClass = Reflection.getOrCreateKotlinClass(LeanplumRemoteConfig.class);
        errorReporter.reportException(new ClassCastException(
                lpClass + " of config " + key + " does not match expected " + expectedClass + "."
        ));
    }

    @Override
    public String getString(String key) {
        Object variable = variables.getVariable(key);
        // A missing key (null) passes through silently. A value of any other type is reported and
        // then replaced by null, so callers never get a ClassCastException from the cast below.
        if (!(variable instanceof String)) {
            if (variable != null) {
                reportTypeMismatch(key, Reflection.getOrCreateKotlinClass(String.class));
                variable = null;
            }
        }
        return (String) variable;
    }

    @Override
    public Integer getInteger(String key) {
        Object variable = variables.getVariable(key);
        if (!(variable instanceof Integer)) {
            if (variable != null) {
                // The expected class in the report is built from the primitive int type, even
                // though the check is against boxed Integer.
                reportTypeMismatch(key, Reflection.getOrCreateKotlinClass(Integer.TYPE));
                variable = null;
            }
        }
        return (Integer) variable;
    }

    @Override
    public Boolean getBoolean(String key) {
        Object variable = variables.getVariable(key);
        if (!(variable instanceof Boolean)) {
            if (variable != null) {
                reportTypeMismatch(key, Reflection.getOrCreateKotlinClass(Boolean.TYPE));
                variable = null;
            }
        }
        return (Boolean) variable;
    }

    @Override
    public void removeListener(ConfigListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(ConfigListener listener) {
        // While the state is UPDATING, nothing is called here, and the listener waits for the
        // start response. In the ERROR and SUCCESS states, the same listener is also kept for any
        // later responses.
        listeners.add(listener);
        switch (state) {
            case ERROR:
                listener.onError("");
                break;
            case SUCCESS:
                listener.onSuccess();
                break;
        }
    }

    @Override
    public void fetch() {
        // The callback sets the state before notifying, so a listener added during notification
        // sees the new state.
        leanplum.addStartResponseHandler(new LeanplumStartCallback(this));
    }

    public static final class LeanplumStartCallback extends StartCallback {

        public final LeanplumRemoteConfig config;

        public LeanplumStartCallback(LeanplumRemoteConfig config) {
            this.config = config;
        }

        @Override
        public void onResponse(boolean success) {
            if (success) {
                config.state = LoadState.SUCCESS;
                // Iterates over a copy, so a listener can add or remove listeners during the
                // callback without breaking the loop.
                for (ConfigListener listener : new ArrayList<>(config.listeners)) {
                    listener.onSuccess();
                }
            } else {
                config.state = LoadState.ERROR;
                for (ConfigListener listener : new ArrayList<>(config.listeners)) {
                    listener.onError("Could not initialize Leanplum");
                }
            }
        }
    }
}
