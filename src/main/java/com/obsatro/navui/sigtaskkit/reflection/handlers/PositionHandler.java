/*
 * Forwards position simulation commands to a peer and relays speed and status callbacks to
 * registered SimulationEvents listeners. Each command advances requestId and, under peerLock and
 * only when a peer exists, calls the matching peer method; without a peer the command is dropped,
 * but the id still advances. Status callbacks store the latest status in a volatile field so that
 * a listener added later is told that status straight away, and notifyStatus turns status codes
 * into listener events.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

import app.reflection.ErrorCodeException;
import app.reflection.ReflectionFramework;
import d.a.h.position.Coordinates2;
import d.a.h.position.BelleRio;
import d.a.h.position.BelleRioProxy;
import app.core.TaskException;
import app.core.value.RouteTask;
import app.task.listener.BelleRioListener;
import d.a.a.l.reflection.ReflectionInterface;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * This class handles position simulation requests and notifications.
 */
public final class PositionHandler extends ReflectionInterface<BelleRio> implements d.a.h.position.BelleRioListener, BelleRioListener {

    public int latitude;

    public int longitude;

    /**
     * Starts at 100; setSimulationSpeed and the RelativeSpeed callback both overwrite it.
     */
    public short speed = 100;

    /**
     * Pre-incremented before each command; being a short, it wraps from 32767 to -32768.
     */
    public short requestId;

    /**
     * Starts at 1, so a listener added before any Status callback is told onPositionFixed.
     */
    public volatile short status = 1;

    /**
     * Copy-on-write, so callbacks iterate over a snapshot while listeners are added or removed.
     */
    public final Set<BelleRioTask.SimulationEvents> listeners = new CopyOnWriteArraySet<BelleRioTask.SimulationEvents>();

    /**
     * Constructor.
     * 
     * @param core the ReflectionFramework.
     */
    public PositionHandler(final ReflectionFramework core) {
        super(core, Sex.EMale, 131, BelleRio.class, BelleRioProxy.class);
    }

    @Override
    public void removeSimulationListener(final BelleRioTask.SimulationEvents listener) {
        listeners.remove(listener);
    }

    @Override
    public void addSimulationListener(final BelleRioTask.SimulationEvents listener) {
        // The current status is replayed with positionFixed true, so status 1 gives
        // onPositionFixed here and never onPause.
        this.notifyStatus(listener, this.status, true);
        listeners.add(listener);
    }

    @Override
    public void pauseSimulation() {
        // Pausing sends Stop, while resumeSimulation sends Unfix.
        this.nextRequestId();
        try {
            synchronized (this.peerLock) {
                if (this.hasPeer()) {
                    this.peer.Stop(this.requestId);
                }
            }
        } catch (final ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void resumeSimulation() {
        try {
            this.nextRequestId();
            synchronized (this.peerLock) {
                if (this.hasPeer()) {
                    this.peer.Unfix(this.requestId);
                }
            }
        } catch (final ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void setSimulationMode(final short mode) {
        // Our own requestId
        this.nextRequestId();
        // The mode is sent as a relative speed clamped to 1..300: 0 becomes 1, 500 becomes 300 and
        // 150 is sent unchanged.
        short adjustedMode = mode;
        // The relative speed is clamped to the range 1..300.
        if (mode < 1) {
            adjustedMode = 1;
        } else if (mode > 300) {
            adjustedMode = 300;
        }

        try {
            synchronized (this.peerLock) {
                if (this.hasPeer()) {
                    this.peer.SetRelativeSpeed(this.requestId, adjustedMode);
                }
            }
        } catch (final ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void setSimulationSpeed(final int latitude1, final int longitude1, final short speed1,
            final int heading) {
        // Position and speed are stored in the fields before Fix is sent along with the heading.
        this.latitude = latitude1;
        this.longitude = longitude1;
        this.speed = speed1;
        final Coordinates2 point = new Coordinates2(this.latitude,
                this.longitude);

        try {
            this.nextRequestId();
            synchronized (this.peerLock) {
                if (this.hasPeer()) {
                    this.peer.Fix(this.requestId, point, 0, heading,
                            this.speed, null);
                }
            }
        } catch (final ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void setSimulationRoute(final RouteTask route) {
        // The route timestamp is sent as the start position; a negative value returns early
        // without using a request id.
        final long currentPosition = route.getTimestamp();
        if (currentPosition < 0) {
            return;
        }

        this.nextRequestId();

        try {
            synchronized (this.peerLock) {
                if (this.hasPeer()) {
                    this.peer.Start(this.requestId, currentPosition);
                }
            }
        } catch (final ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void RelativeSpeed(final short id, final int factor) {
        // The int factor is cast to short, keeping only its low 16 bits.
        this.speed = (short) factor;
        for (BelleRioTask.SimulationEvents l : listeners) {
            l.onSpeedChange(this.speed);
        }
    }

    @Override
    public void Status(final short error, final long currentPosition, final short status1) {
        // The status is stored before listeners are notified, and positionFixed is error == 0, so
        // status 1 with a non-zero error gives onPause.
        this.status = status1;

        for (BelleRioTask.SimulationEvents l : listeners) {
            this.notifyStatus(l, status1, error == 0);
        }
    }

    /**
     * The first call returns 1.
     */
    public final short nextRequestId() {
        ++this.requestId;
        return this.requestId;
    }

    /**
     * A null listener or an unknown status code produces no event; status 1 depends on
     * positionFixed, while codes 2 to 4 ignore it.
     */
    public final void notifyStatus(final BelleRioTask.SimulationEvents listener, final short status0,
            final boolean positionFixed) {
        if (listener != null) {
            switch (status0) {
            case 1:
                if (positionFixed) {
                    listener.onPositionFixed();
                } else {
                    listener.onPause();
                }
                break;
            case 2:
                listener.onStart();
                break;
            case 3:
                listener.onStop();
                break;
            case 4:
                listener.onResume();
                break;
            default:
                break;
            }
        }
    }
}
