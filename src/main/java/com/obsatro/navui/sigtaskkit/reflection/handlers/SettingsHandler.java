/*
 * Relays vehicle setting reads, writes and factory resets between local callers and a remote
 * settings peer. requestVehicleStatus and requestVehicleData each take a 16-bit sequence id, park
 * the caller's callback in pendingRequests with this handler as owner, and send Get or Set to the
 * peer. Report later maps the peer's numeric key and SettingValue back to a SettingKey and a
 * Setting2. It delivers them to the parked callback, or to every registered setting listener when
 * none is parked. connectVehicle asks the peer for a factory reset, ReportResetToFactoryDefault
 * passes that event to resetListeners, and notifyRemoved purges the entries this handler owns.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import app.core.TaskException;
import app.task.listener.VehicleListener;
import d.a.a.l.reflection.ReflectionInterface;
import app.route.instruction.RequestCache;
import app.location.lookup.AttributeMapper;
import app.nav.client.tasks.settings.SettingKey;
import app.nav.client.tasks.settings.SettingKey.IntSettingValue;
import app.nav.client.tasks.settings.SettingKey.Setting2;
import app.nav.client.tasks.settings.SettingKey.StringSetting;
import app.util.DebugFlags;
import app.reflection.ErrorCodeException;
import app.reflection.MalformedParameterException;
import app.reflection.ReflectionFramework;
import d.a.h.setting2.Setting2Api;
import d.a.h.setting2.Setting2Handler;
import d.a.h.setting2.Setting2Proxy;
import d.a.h.setting2.SettingValue;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SettingsHandler extends ReflectionInterface<Setting2Api> implements
        VehicleListener, Setting2Handler {

    /**
     * Copy-on-write lists let listeners be added or removed while Report or
     * ReportResetToFactoryDefault is iterating, without a ConcurrentModificationException.
     */
    public final List<VehicleCallback> settingListeners = new CopyOnWriteArrayList<VehicleCallback>();
    public final List<VehicleEventListener> resetListeners = new CopyOnWriteArrayList<VehicleEventListener>();
    /**
     * store is given this handler as its third argument, and notifyRemoved later matches entries
     * on that value.
     */
    public final RequestCache pendingRequests = new RequestCache();

    public SettingsHandler(ReflectionFramework framework) {
        super(framework, Sex.EMale, 106, 0xFFL, Setting2Api.class, Setting2Proxy.class);
    }

    @Override
    public void addVehicleCallback(VehicleCallback listener) {
        checkListener(listener);
        settingListeners.add(listener);
    }

    @Override
    public void removeVehicleCallback(VehicleCallback listener) {
        checkListener(listener);
        settingListeners.remove(listener);
    }

    @Override
    public void notifyRemoved() {
        super.notifyRemoved();
        // Drop the pending requests that were stored with this handler as owner.
        RequestCache cache = this.pendingRequests;
        // The cache's own monitor is held so its two maps are edited together. Each matching key
        // is dropped from both values and keys so they stay in step, and the containsValue check
        // skips the scan when this handler owns no entry.
        synchronized (cache) {
            if (cache.values.containsValue(this)) {
                Iterator<Map.Entry<Long, Object>> iterator = cache.values.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, Object> entry = iterator.next();
                    if (entry.getValue().equals(this)) {
                        Long requestKey = entry.getKey();
                        iterator.remove();
                        cache.keys.remove(requestKey);
                    }
                }
            }
        }
    }

    @Override
    public void Report(short seq, long key, SettingValue value) throws MalformedParameterException {
        // A value with discriminator 0 is dropped before any lookup, so it reaches no listener and
        // leaves its pending callback stored.
        if (value.discriminator == 0) {
            return;
        }
        if (DebugFlags.TRACE) {
            AttributeMapper.valueToString(value);
        }

        SettingKey toReport = null;

        // A linear scan finds the SettingKey whose mValue equals the peer's key. An unknown key is
        // ignored and also leaves any pending callback stored.
        for (SettingKey k : SettingKey.values()) {
            if (k.mValue == key) {
                toReport = k;
                break;
            }
        }

        if (toReport == null) {
            return;
        }

        // The pending callback is taken out before the value is mapped, so if mapping throws
        // below, the request's entry is already consumed.
        VehicleCallback cb = pendingRequests.take(seq, VehicleCallback.class);

        Setting2 v2 = null;

        // Two keys carry free-form values and are wrapped directly. Every other key must match one
        // of its predefined mOptions, and a value that matches none raises IllegalStateException.
        if (toReport == SettingKey.HOME_COUNTRY) {
            v2 = new StringSetting(value.getEiSetting2ValueTypeString());
        } else if (toReport == SettingKey.TRAFFIC_SERIALIZATION) {
            v2 = new IntSettingValue(value.getEiSetting2ValueTypeInt());
        } else {
            for (Setting2 v : toReport.mOptions) {
                if (v.matches(value)) {
                    v2 = v;
                    break;
                }
            }
            if (v2 == null) {
                throw new IllegalStateException(
                        "woo - not found value mapping for value: "
                                + AttributeMapper.describeValue(value)
                                + " , key:" + toReport.name()
                );
            }
        }

        // A report with no parked callback, such as a reply with an unknown id, goes to every
        // setting listener. A parked callback receives it alone.
        if (cb == null) {
            for (final VehicleCallback cl : settingListeners) {
                cl.onVehicleData(toReport, v2);
            }
        } else {
            cb.onVehicleData(toReport, v2);
        }
    }

    /**
     * Rejects null before a listener is added to or removed from either list.
     */
    public static void checkListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
    }

    @Override
    public void addVehicleListener(VehicleEventListener listener) {
        checkListener(listener);
        resetListeners.add(listener);
    }

    @Override
    public void removeVehicleListener(VehicleEventListener listener) {
        checkListener(listener);
        resetListeners.remove(listener);
    }

    @Override
    public void connectVehicle() {
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    // This method notifies no one itself. A later ReportResetToFactoryDefault from
                    // the peer is what reaches resetListeners.
                    peer.ResetToFactoryDefault();
                }
            }
        } catch (final ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void requestVehicleData(SettingKey key, Setting2 value, VehicleCallback listener) {
        if (DebugFlags.DEBUG) {
            String.format("setSetting() key:%s value:%s listener:%s", key,
                    AttributeMapper.describeValue(value.toValue()), listener);
        }
        // Casting to short keeps only the low 16 bits, so ids wrap; for example, a sequence value
        // of 65537 becomes 1. Report receives this id back as its short seq.
        final short requestId = (short)nextSequence();
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    // The callback is stored before Set is sent, so it is already registered when
                    // the matching Report comes back.
                    pendingRequests.store(requestId, listener, this);
                    if (DebugFlags.TRACE)
                        AttributeMapper.valueToString(value.toValue());
                    peer.Set(requestId, key.mValue, value.toValue());
                }
            }
        } catch (ErrorCodeException e) {
            // Removes the entry just stored so that a failed send leaves no stale callback behind,
            // then wraps the error.
            pendingRequests.take(requestId, VehicleCallback.class);
            throw new TaskException(e);
        }
    }

    @Override
    public void ReportResetToFactoryDefault() {
        for (final VehicleEventListener listener : resetListeners) {
            listener.onVehicleEvent();
        }
    }

    @Override
    public void requestVehicleStatus(SettingKey key, VehicleCallback listener) {
        if (DebugFlags.DEBUG) {
            String.format("getSetting() key:%s listener:%s", key, listener);
        }
        final short requestId = (short)nextSequence();
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    pendingRequests.store(requestId, listener, this);
                    peer.Get(requestId, key.mValue);
                }
            }
        } catch (ErrorCodeException e) {
            // Same cleanup as in requestVehicleData: the stored callback is removed before the
            // error is rethrown.
            pendingRequests.take(requestId, VehicleCallback.class);
            throw new TaskException(e);
        }
    }
}
