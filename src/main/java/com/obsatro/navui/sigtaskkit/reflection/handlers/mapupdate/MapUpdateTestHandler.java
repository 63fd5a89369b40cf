/*
 * Routes the map-update service's replies to registered connection callbacks and sends two
 * requests to it. connect() sends RequestUpdateSourcesInfo and disconnect() sends
 * CleanUpDownloadLocation. Each send uses a fresh sequence number and happens under peerLock, and
 * only while a peer is attached. An UpdateSourceAdded reply reports a connection change to every
 * callback, and an UpdateSourcesCleared reply reports an availability change. Both pass true only
 * when the first status is 0. Callbacks live in a copy-on-write list, so they can be added or
 * removed from any thread while a notification loop is running.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate;

import app.core.TaskException;
import app.task.listener.ConnectionListener;
import d.a.a.l.reflection.ReflectionInterface;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.reflection.ErrorCodeException;
import app.reflection.ReflectionFramework;
import protocol.mapupdate.MapUpdateApi;
import protocol.mapupdate.MapUpdateListener;
import protocol.mapupdate.MapUpdateProxy;
import protocol.mapupdate.UpdateSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapUpdateTestHandler extends ReflectionInterface<MapUpdateApi> implements ConnectionListener, MapUpdateListener {

    public MapUpdateTestHandler(ReflectionFramework reflectionFramework) {
        // Hands the framework, a fixed role and number, the MapUpdateApi interface and its
        // MapUpdateProxy class to the base constructor.
        super(reflectionFramework, ReflectionInterface.Sex.EMale, 278, MapUpdateApi.class, MapUpdateProxy.class);
    }

    @Override
    public void CleanUpDownloadLocationResponse(long j, short dapProtocolError) {
        if (DebugFlags.DEBUG_TASKS) {
        }
    }

    @Override
    public void DownloadLocationResponse(long j, String str, short dapProtocolError) {
        if (DebugFlags.DEBUG_TASKS) {
        }
    }

    @Override
    public void RegionLeftDirty(long j, short dapProtocolError) {
        if (ActionStats.loggingEnabled) {
            // The event is recorded only while analytics logging is on, and nothing else happens
            // for this reply.
            ActionStats.recordEvent(AnalyticsEvent.MAP_UPDATES_REGION_LEFT_DIRTY);
        }
    }

    @Override
    public void AllJobsCancelled(long j, boolean z) {

    }

    @Override
    public void MapReloadEnabled(long j, short s) {

    }

    @Override
    public void AutoFetchConfigurationReset(long j, short s) {

    }

    @Override
    public void UpdateSourceAdded(long j, short s, short s2) {
        // A status of 0 counts as success, and any other value counts as failure.
        if (s == 0) {
            if (DebugFlags.DEBUG_TASKS) {
            }
        } else if (DebugFlags.DEBUG_TASKS) {
        }
        // The loop runs while peerLock is held, so a callback that waits on another thread needing
        // that lock would stall both threads.
        synchronized (this.peerLock) {
            for (ConnectionListener.ConnectionCallback connectionChanged : this.listeners9) {
                // The flag is true only for status 0; a status of 3, for example, reports false.
                connectionChanged.onConnectionChanged(s == 0);
            }
        }
    }

    @Override
    public void UpdateSourcesCleared(long j, short s, short s2) {
        if (s == 0) {
            if (DebugFlags.DEBUG_TASKS) {
            }
        } else if (DebugFlags.DEBUG_TASKS) {
        }
        synchronized (this.peerLock) {
            for (ConnectionListener.ConnectionCallback availabilityChanged : this.listeners9) {
                // Availability uses the same rule: it is true only when s is 0.
                availabilityChanged.onAvailabilityChanged(s == 0);
            }
        }
    }

    /**
     * This reply changes no state and notifies no callback.
     */
    @Override
    public void UpdateSourcesInfoResponse(long j, UpdateSource[] updateSourceArr, short s, short s2) {
        if (DebugFlags.DEBUG_TASKS && updateSourceArr != null && updateSourceArr.length != 0) {
            for (UpdateSource updateSource : updateSourceArr) {
                String uri = updateSource.uri;
            }
        }
    }

    /**
     * Copy-on-write gives each loop a snapshot, so add and remove need no lock.
     */
    public final List<ConnectionListener.ConnectionCallback> listeners9 = new CopyOnWriteArrayList<>();

    @Override
    public void removeConnectionCallback(ConnectionListener.ConnectionCallback conectionCallback) {
        this.listeners9.remove(conectionCallback);
    }

    @Override
    public void connect() {
        int nextSequence = (int) nextSequence();
        try {
            synchronized (this.peerLock) {
                // When no peer is attached, nothing is sent and no callback is told.
                if (hasPeer()) {
                    if (DebugFlags.DEBUG_TASKS) {
                    }
                    this.peer.RequestUpdateSourcesInfo(nextSequence);
                }
            }
        } catch (ErrorCodeException e) {
            // connect() declares no checked exceptions, so the service error is wrapped in the
            // unchecked TaskException and passed to the caller.
            throw new TaskException(e);
        }
    }

    @Override
    public void addConnectionCallback(ConnectionListener.ConnectionCallback conectionCallback) {
        // The same callback can be added twice and is then notified twice; a single remove drops
        // only its first entry.
        this.listeners9.add(conectionCallback);
    }

    @Override
    public void disconnect() {
        int nextSequence = (int) nextSequence();
        try {
            synchronized (this.peerLock) {
                if (hasPeer()) {
                    if (DebugFlags.DEBUG_TASKS) {
                    }
                    // When no peer is attached, nothing is sent, just as in connect().
                    this.peer.CleanUpDownloadLocation(nextSequence);
                }
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }
}
